/*
 * Stand-in written for this project: replaces the list animations of the cardslib library
 * (it.gmariotti.cardslib), which no registry serves here.
 */
package unnamed;

import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Something a CardListView does to its cards on touch. The list passes it every touch event.
 */
public abstract class CardAnimation {
    protected ListView listView;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Gets a touch event of the list; returns true to take the touch from the rows (the list then
     * passes it the rest of that touch).
     */
    public abstract boolean onTouch(MotionEvent event);
}
