/* Stand-in for the card list animations of cardslib (it.gmariotti.cardslib). */
package unnamed;

import android.view.MotionEvent;
import android.widget.ListView;

public abstract class CardAnimation {
    protected ListView listView;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /** Sees the rows' touches; true takes one from them. */
    public abstract boolean onTouch(MotionEvent event);
}
