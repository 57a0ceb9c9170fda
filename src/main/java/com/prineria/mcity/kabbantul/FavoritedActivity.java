/*
 * Lists the user's saved favorites from the local WeatherDatabase as swipeable cards, each showing
 * its distance from the location passed in the intent. loadFavorites refills the shared
 * favoriteItems list from all database rows, both at start and on pull to refresh, and the
 * CardAdapter shows that same list. Swiping a card clears its favorite flag in the database, and
 * undo sets it again. Tapping a card stores its category and id on the activity and calls
 * fetchDetail, whose response builds the detail screen's extras from those fields.
 */
package com.prineria.mcity.kabbantul;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import unnamed.AppUtils;
import unnamed.Analytics;
import unnamed.BaseCard;
import unnamed.CardAdapter;
import unnamed.CardAnimation;
import com.nostra13.universalimageloader.core.assist.FailReason;
import unnamed.FavoriteHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import unnamed.SwipeDismissAnimation;
import unnamed.UrlHelper;
import com.android.volley.VolleyError;
import unnamed.WeatherDatabase;

public class FavoritedActivity extends BaseActivity {

    Bundle extras;
    FavoriteHelper favoriteHelper;

    private WeatherDatabase favoriteDb;

    /**
     * Set for each row while loading, then overwritten with the tapped card's id before the
     * fetchDetail response reads it.
     */
    private String selectedId;
    private String selectedCategory;

    private List<BaseCard> favoriteItems;
    private CardAdapter favoriteAdapter;
    private CardListView cardList;
    private ProgressDialog progressDialog;
    /**
     * Distance in meters from location; reused for every row and again for the tapped place's
     * detail.
     */
    private double distance;
    private String imageUrl;
    /**
     * Category of the tapped card, which fetchDetail reads for the image URL and the detail
     * extras.
     */
    int category;

    SwipeRefreshLayout refreshLayout;

    /**
     * These stay 0.0 when no extras arrive, so location falls back to (0, 0).
     */
    double deviceLatitude, deviceLongitude;
    private LatLng location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorited);
        Analytics.trackScreen("Favorited Activity");

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        if (AppUtils.getPreference(getApplicationContext(),"bahasa").equalsIgnoreCase("id")){
            getSupportActionBar().setTitle("Favoritku");
        } else {
            getSupportActionBar().setTitle("My Favorite");
        }

        extras = getIntent().getExtras();
        if(extras != null) {
            deviceLatitude = extras.getDouble("lat");
            deviceLongitude = extras.getDouble("lng");
            location = new LatLng(extras.getDouble("lat"),
                    extras.getDouble("lng"));
            AppUtils.log("Bundle Location" , "lat: " + deviceLatitude + ", long: " + deviceLongitude);
        } else {
            AppUtils.log("Bundle Location" , "Location is null.");
        }

        // hold data location by default if bundle is null.
        location = new LatLng(deviceLatitude, deviceLongitude);


        favoriteHelper = new FavoriteHelper();

        cardList = (CardListView) findViewById(R.id.list_favorite);
        cardList.setEmptyView(findViewById(android.R.id.empty));
        // refreshLayout must exist before the first loadFavorites call below, because that call
        // stops its spinner.
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout_fav);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refills the list the adapter shows, then tells the adapter to redraw.
                loadFavorites();
                favoriteAdapter.notifyDataSetChanged();
            }
        });

        // The list must exist before loadFavorites clears it, and the adapter below receives this
        // same list object, so later refills reach it.
        favoriteItems = new ArrayList<>();
        favoriteDb = new WeatherDatabase(getApplicationContext());
        loadFavorites();

        // Created after the first load, which makes no network call, so only fetchDetail shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");

        favoriteAdapter = new CardAdapter(this, favoriteItems);
        favoriteAdapter.setUndoEnabled(true);

        // Swipe-to-dismiss with undo wraps the adapter and drives the card list.
        CardAnimation animation = new SwipeDismissAnimation(favoriteAdapter);
        animation.setListView(cardList);
        cardList.setExternalAdapter(animation, favoriteAdapter);

        favoriteAdapter.notifyDataSetChanged();
        favoriteAdapter.setUndoEnabled(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clears first so that a refresh does not duplicate cards; with zero rows the list stays empty
     * and the empty view shows.
     */
    private void loadFavorites(){
        favoriteItems.clear();
        int numRows = favoriteDb.getRowCount();
        ArrayList<ArrayList<Object>> data = favoriteDb.getAllRows();
        if (numRows > 0)
            populateFavorites(data);

        refreshLayout.setRefreshing(false);
    }

    /**
     * Row columns: 0 id, 1 category (parsed as an integer on click), 2 shown as title,
     * 3 description, 4 latitude, 5 longitude, 6 image URL.
     */
    private void populateFavorites(ArrayList<ArrayList<Object>> data){
        for (int i = 0; i < data.size(); i++){
            ArrayList<Object> fav = data.get(i);

            AppUtils.log("Hitung Jarak","LatLon Dev : "+deviceLatitude+","+deviceLongitude );
            AppUtils.log("Hitung Jarak","LatLon Des : "+Double.valueOf(fav.get(4).toString())+","+Double.valueOf(fav.get(5).toString()));

            // Latitude at index 4 and longitude at index 5 are parsed from their string form, so
            // non-numeric values throw NumberFormatException.
            distance = AppUtils.calculateDistance(location,
                    new LatLng(Double.valueOf(fav.get(4).toString()), Double.valueOf(fav.get(5).toString())));
            // Meters are shown as kilometers with two decimals, e.g. 2500 m gives "2.50";
            // String.format uses the default locale, so the separator may be a comma.
            String distanceText = String.format("%.2f", (distance/1000));

            selectedCategory = fav.get(1).toString();
            selectedId = fav.get(0).toString();
            favoriteItems.add(new FavoriteCard(this, selectedId, selectedCategory, fav.get(2).toString(), distanceText, fav.get(3).toString(), fav.get(6).toString()));
        }
    }

    @Override
    protected void onDestroy() {
        favoriteDb.close();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Card for one favorite row; it holds the row's display strings and wires its swipe, undo and
     * click actions once, in the constructor.
     */
    public class FavoriteCard extends BaseCard {

        protected String title;
        protected String category;
        protected String distanceText;
        protected String description;
        protected String id;
        protected String imageUrl;


        public FavoriteCard(Context context, String id, String category, String title, String distanceText, String description, String imageUrl){
            super(context, R.layout.item_favorite);

            this.id = id;
            this.category = category;
            this.title = title;
            this.distanceText = distanceText;
            this.description = description;
            this.imageUrl = imageUrl;

            setupActions();
        }

        private void setupActions() {

            setSwipeable(true);
            // The card id is the favorite's database id, which the swipe and undo handlers pass to
            // updateFavorite.
            setId(id);

            setOnSwipeListener(new BaseCard.OnSwipeListener() {

                @Override
                public void onSwipe(BaseCard card, boolean isSwipeLeft) {
                    // delete data from favorite using id
                    favoriteDb.updateFavorite(id, 0);
                }
            });

            setOnUndoSwipeListener(new BaseCard.OnUndoSwipeListener() {

                @Override
                public void onUndoSwipe(BaseCard card) {
                    // restore the favorite on undo
                    favoriteDb.updateFavorite(id, 1);
                }
            });

            setOnClickListener(new BaseCard.OnCardClickListener() {
                @Override
                public void onClick(BaseCard card, View view) {

                    favoriteDb.close();

                    // category must be an integer string, or Integer.valueOf throws
                    // NumberFormatException. The category and id are kept on the activity so the
                    // detail response can read them.
                    FavoritedActivity.this.category = Integer.valueOf(category);
                    int idWisata = Integer.valueOf(id);
                    FavoritedActivity.this.selectedId = id;

                    String bahasa = AppUtils.getPreference(getApplicationContext(),"bahasa");
                    // The detail request is built from the numeric id and the bahasa preference.
                    fetchDetail(UrlHelper.getDetailUrl(idWisata, bahasa));

                }
            });




        }

        @Override
        public void setupInnerViewElements(ViewGroup parent, View view) {
            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title_favorite);
            holder.distanceView = (TextView) view.findViewById(R.id.distance_favorite);
            holder.descriptionView = (TextView) view.findViewById(R.id.description_fav);
            ImageView thumbView = (ImageView) view.findViewById(R.id.img_thumb_fav);

            if (holder.titleView != null)
                holder.titleView.setText(title);

            if (holder.distanceView != null)
                holder.distanceView.setText(distanceText + " Km");

            if (holder.descriptionView != null)
                holder.descriptionView.setText(Jsoup.parse(description).text());

            ImageLoader.getInstance().displayImage(imageUrl, thumbView, BaseApplication.getDefaultImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }
            });
        }
    }

    /**
     * Groups the card's text views for one bind; a new holder is made on every bind.
     */
    static class ViewHolder{
        TextView titleView;
        TextView distanceView;
        TextView descriptionView;
    }


    /**
     * Requests one place's detail and, on success, opens the detail screen with it; the category
     * and selectedId fields must already hold the tapped card's values. A JSON error or a failed
     * request is only logged, and the user stays on this screen.
     */
    private void fetchDetail(final String urlDetail) {
        AppUtils.log("FavoritedActivity", "URL : " + urlDetail);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.GET, urlDetail,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        AppUtils.log("FavoritedActivity", "getDetailSearch : " + response.toString());
                        JSONObject jsonObject;
                        try {
                            jsonObject = response.getJSONObject("result");

                            // The image URL is built from the stored category and the response's
                            // images field.
                            imageUrl = UrlHelper.getImageUrl(category, jsonObject.getString("images"));

                            Bundle detailBundle = new Bundle();
                            detailBundle.putInt("cat", category);
                            detailBundle.putString("id", selectedId);
                            // The rating arrives as a double and is passed on as a float.
                            detailBundle.putFloat("rating", (float)jsonObject.getDouble("rating"));
                            detailBundle.putString("title", jsonObject.getString("name"));
                            // distance holds meters, so this passes kilometers. It is measured again
                            // here, since the field last held the distance of the list's last row.
                            distance = AppUtils.calculateDistance(location, new LatLng(jsonObject.getDouble("lat"), jsonObject.getDouble("lng")));
                            detailBundle.putDouble("distance", distance/1000);
                            detailBundle.putString("desc", jsonObject.getString("description"));
                            detailBundle.putDouble("lat", jsonObject.getDouble("lat"));
                            detailBundle.putDouble("lng", jsonObject.getDouble("lng"));
                            detailBundle.putString("img", imageUrl);

                            startActivity(new Intent(FavoritedActivity.this, NewDetailDestinationActivity.class).putExtras(detailBundle));

                        } catch (JSONException e) {
                            AppUtils.log("FavoritedActivity", "onResponse : " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                AppUtils.log("FavoritedActivity", "getDetailSearch : " + error.getMessage());
            }
        });
        BaseApplication.getInstance().addToRequestQueue(jsonRequest, "Detail");
        // Shown after enqueueing; the response runs later on the main thread and dismisses it.
        progressDialog.show();
    }


    //handle back button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                // The database is closed after the back press; any other way out closes it in
                // onDestroy.
                favoriteDb.close();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
