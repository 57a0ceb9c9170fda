/*
 * Carries one Bundle from a tapped item to an ItemClickListener; the bundle itself is kept, not a
 * copy, so later changes to it show through.
 */
package unnamed;

import android.os.Bundle;

/**
 * A tap on an item, carrying the extras for the screen it opens.
 */
public class ItemClickEvent {
    private Bundle extras;

    public ItemClickEvent(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    public interface ItemClickListener {
        void onItemClick(ItemClickEvent event);
    }
}
