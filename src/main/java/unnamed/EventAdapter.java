/*
 * Builds the rows of the event list and inflates a new row only when the list offers none to
 * reuse.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prineria.mcity.kabbantul.R;

import java.util.List;

/**
 * Rows of the event list: the id (hidden, read back on click), the start date and the name.
 */
public class EventAdapter extends ArrayAdapter<EventItem> {

    public EventAdapter(Context context, List<EventItem> events) {
        super(context, R.layout.item_list_event, events);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_list_event, parent, false);
        }
        // Every field is set on every call, so a reused row never keeps the previous event's text.
        // The id goes through String.valueOf because setText(int) would read it as a resource id.
        EventItem event = getItem(position);
        ((TextView) view.findViewById(R.id.eID)).setText(String.valueOf(event.getId()));
        ((TextView) view.findViewById(R.id.eTgl)).setText(event.getIdnStartDate());
        ((TextView) view.findViewById(R.id.eEvent)).setText(event.getName());
        return view;
    }
}
