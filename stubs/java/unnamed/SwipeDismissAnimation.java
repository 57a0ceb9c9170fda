/* Stand-in for the swipe-to-dismiss with undo of cardslib (it.gmariotti.cardslib). */
package unnamed;

import android.support.design.widget.Snackbar;
import android.view.MotionEvent;

public class SwipeDismissAnimation extends CardAnimation {
    private final CardAdapter adapter;
    private float downX;
    private int downPosition;

    public SwipeDismissAnimation(CardAdapter adapter) {
        this.adapter = adapter;
    }

    /** A sideways swipe over a third of the list's width dismisses a swipeable card. */
    @Override
    public boolean onTouch(MotionEvent event) {
        float dx = event.getX() - downX;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downPosition = listView.pointToPosition((int) downX, (int) event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && downPosition >= 0
                && Math.abs(dx) > listView.getWidth() / 3f && adapter.getItem(downPosition).swipeable) {
            // Dismisses on release without moving the row; cardslib's swipe drags the row with the
            // finger and animates it away.
            dismiss(adapter.getItem(downPosition), dx < 0);
            return true;
        }
        return false;
    }

    /** Removes the card; with undo enabled, a Snackbar's "Undo" puts it back at its place. */
    public void dismiss(BaseCard card, boolean toLeft) {
        int position = adapter.getPosition(card);
        adapter.remove(card);
        if (card.onSwipeListener != null) {
            card.onSwipeListener.onSwipe(card, toLeft);
        }
        if (adapter.undoEnabled) {
            // cardslib shows its own undo bar rather than a Snackbar.
            Snackbar.make(listView, "Removed", Snackbar.LENGTH_LONG).setAction("Undo", v -> {
                // The list may have been reloaded meanwhile and be shorter.
                adapter.insert(card, Math.min(position, adapter.getCount()));
                if (card.onUndoSwipeListener != null) {
                    card.onUndoSwipeListener.onUndoSwipe(card);
                }
            }).show();
        }
    }
}
