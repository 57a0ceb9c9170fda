/*
 * Binds a list of Destination objects to RecyclerView cards. onCreateViewHolder inflates one card
 * and caches its two views, and onBindViewHolder fills them for a position. The shared image
 * loader fetches the picture asynchronously from the place-image address. The adapter keeps the
 * list it is given rather than a copy.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prineria.mcity.kabbantul.BaseApplication;
import com.prineria.mcity.kabbantul.R;

import java.util.List;

/**
 * Cards of the home slideshow: each shows a featured place's image and title.
 */
public class DestinationAdapter extends RecyclerView.Adapter<DestinationAdapter.ViewHolder> {

    /**
     * Read on every bind and item count, so changes to this list appear only after the owner
     * notifies the adapter.
     */
    private List<Destination> destinations;
    private Context context;

    public DestinationAdapter(List<Destination> destinations, Context context) {
        this.destinations = destinations;
        this.context = context;
    }

    /**
     * Shows the given list; the caller then calls notifyDataSetChanged.
     */
    public void setDestinations(List<Destination> destinations) {
        this.destinations = destinations;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get layout parameters but not attached; RecyclerView
        // attaches the card itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_slideshow, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Destination destination = destinations.get(position);
        holder.titleText.setText(destination.getTitle());
        // A recycled card shows the loading placeholder until the new image arrives, and the
        // broken-image drawable if loading fails.
        ImageLoader.getInstance().displayImage(UrlHelper.getImageUrl(destination.getImage()), holder.imageView, BaseApplication.getDefaultImageOptions());
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleText;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_slideshow);
            titleText = (TextView) itemView.findViewById(R.id.txt_slideshow);
        }
    }
}
