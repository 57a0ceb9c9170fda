/*
 * Stand-in written for this project: replaces the card array adapter of the cardslib library
 * (it.gmariotti.cardslib), which no registry serves here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Shows the very list of cards it is given (changes to the list show after
 * notifyDataSetChanged). Each row is the card's inner layout, filled by setupInnerViewElements; a
 * tap on the row goes to the card's OnCardClickListener.
 */
public class CardAdapter extends BaseAdapter {
    private final Context context;
    final List<BaseCard> cards;
    boolean undoEnabled;

    public CardAdapter(Context context, List<BaseCard> cards) {
        this.context = context;
        this.cards = cards;
    }

    /** Whether a swiped card can be put back from the Snackbar SwipeDismissAnimation shows. */
    public void setUndoEnabled(boolean undoEnabled) {
        this.undoEnabled = undoEnabled;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public BaseCard getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Cards may have different layouts, so each row is inflated anew. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BaseCard card = cards.get(position);
        View view = LayoutInflater.from(context).inflate(card.innerLayout, parent, false);
        card.setupInnerViewElements(parent, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card.onCardClickListener != null) {
                    card.onCardClickListener.onClick(card, v);
                }
            }
        });
        return view;
    }
}
