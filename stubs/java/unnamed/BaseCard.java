/* Stand-in for the card of the cardslib library (it.gmariotti.cardslib), which no registry serves. */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BaseCard {

    public interface OnSwipeListener {
        void onSwipe(BaseCard card, boolean isSwipeLeft);
    }

    public interface OnUndoSwipeListener {
        void onUndoSwipe(BaseCard card);
    }

    public interface OnCardClickListener {
        void onClick(BaseCard card, View view);
    }

    final int innerLayout;
    boolean swipeable;
    private String id;
    OnSwipeListener onSwipeListener;
    OnUndoSwipeListener onUndoSwipeListener;
    OnCardClickListener onCardClickListener;

    public BaseCard(Context context, int innerLayout) {
        // The context is not kept here; cardslib's card keeps it.
        this.innerLayout = innerLayout;
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    public void setId(String id) {
        this.id = id;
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

    /** Fills the inflated inner layout. */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
