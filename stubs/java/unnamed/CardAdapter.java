/* Stand-in for the card array adapter of cardslib (it.gmariotti.cardslib), on the very list given. */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class CardAdapter extends ArrayAdapter<BaseCard> {
    boolean undoEnabled;

    public CardAdapter(Context context, List<BaseCard> cards) {
        super(context, 0, cards);
    }

    /** Whether SwipeDismissAnimation offers "Undo". */
    public void setUndoEnabled(boolean undoEnabled) {
        this.undoEnabled = undoEnabled;
    }

    /** Each card's own inner layout; a tap goes to its click listener. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCard card = getItem(position);
        // convertView is ignored and each row is inflated afresh; cardslib's adapter reuses rows
        // and wraps the inner layout in a card.
        View view = LayoutInflater.from(getContext()).inflate(card.innerLayout, parent, false);
        card.setupInnerViewElements(parent, view);
        view.setOnClickListener(v -> {
            if (card.onCardClickListener != null) {
                card.onCardClickListener.onClick(card, v);
            }
        });
        return view;
    }
}
