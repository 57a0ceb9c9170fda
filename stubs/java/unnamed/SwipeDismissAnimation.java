/*
 * Stand-in written for this project: replaces the swipe-to-dismiss (with undo) of the cardslib
 * library (it.gmariotti.cardslib), which no registry serves here.
 */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

/**
 * Dismisses a swipeable card dragged sideways past a third of the list's width. With undo
 * enabled on the adapter, a Snackbar offers "Undo", which puts the card back.
 */
public class SwipeDismissAnimation extends CardAnimation {
    private final CardAdapter adapter;
    private float downX, downY;
    private int downPosition = AdapterView.INVALID_POSITION;
    private boolean swiping;

    public SwipeDismissAnimation(CardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downPosition = listView.pointToPosition((int) downX, (int) downY);
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && downPosition != AdapterView.INVALID_POSITION && adapter.getItem(downPosition).swipeable
                        && Math.abs(dx) > ViewConfiguration.get(listView.getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                }
                if (swiping) {
                    row().setTranslationX(dx);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                row().setTranslationX(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > listView.getWidth() / 3f) {
                    dismiss(adapter.getItem(downPosition), dx < 0);
                }
                return true;
        }
        return swiping;
    }

    /**
     * Removes the card from the adapter's list and tells its OnSwipeListener; with undo enabled,
     * shows a Snackbar whose "Undo" puts it back at its place and tells its OnUndoSwipeListener.
     */
    public void dismiss(final BaseCard card, boolean toLeft) {
        final int position = adapter.cards.indexOf(card);
        adapter.cards.remove(position);
        adapter.notifyDataSetChanged();
        if (card.onSwipeListener != null) {
            card.onSwipeListener.onSwipe(card, toLeft);
        }
        if (adapter.undoEnabled) {
            Snackbar.make(listView, "Removed", Snackbar.LENGTH_LONG)
                    .setAction("Undo", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list may have been reloaded meanwhile and be shorter.
                            adapter.cards.add(Math.min(position, adapter.cards.size()), card);
                            adapter.notifyDataSetChanged();
                            if (card.onUndoSwipeListener != null) {
                                card.onUndoSwipeListener.onUndoSwipe(card);
                            }
                        }
                    })
                    .show();
        }
    }

    /** The row view under the touch. */
    private View row() {
        return listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
    }
}
