/*
 * Stand-in written for this project: replaces the card of the cardslib library
 * (it.gmariotti.cardslib), which no registry serves here.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One card of a CardListView: CardAdapter inflates its inner layout and lets
 * setupInnerViewElements fill it; SwipeDismissAnimation removes it when swiped.
 */
public class BaseCard {

    /** Told when the card is swiped away. */
    public interface OnSwipeListener {
        void onSwipe(BaseCard card, boolean isSwipeLeft);
    }

    /** Told when a swiped card is put back. */
    public interface OnUndoSwipeListener {
        void onUndoSwipe(BaseCard card);
    }

    /** Told when the card is tapped. */
    public interface OnCardClickListener {
        void onClick(BaseCard card, View view);
    }

    final int innerLayout;
    boolean swipeable;
    private String cardId;
    OnSwipeListener onSwipeListener;
    OnUndoSwipeListener onUndoSwipeListener;
    OnCardClickListener onCardClickListener;

    /** The adapter inflates with its own context, so the card does not keep this one. */
    public BaseCard(Context context, int innerLayout) {
        this.innerLayout = innerLayout;
    }

    /** Whether a touch swipe on the card's row dismisses it. */
    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    public void setId(String id) {
        cardId = id;
    }

    public String getId() {
        return cardId;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    public void setOnUndoSwipeListener(OnUndoSwipeListener listener) {
        onUndoSwipeListener = listener;
    }

    public void setOnClickListener(OnCardClickListener listener) {
        onCardClickListener = listener;
    }

    /** Fills the inflated inner layout; parent is the list. Does nothing here. */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
