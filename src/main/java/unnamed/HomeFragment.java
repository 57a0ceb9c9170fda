/*
 * Builds a home screen with a snapping horizontal slideshow of featured destinations, a weather
 * header, a search box and a grid of tiles that open other screens. onCreate reads the stored
 * latitude and longitude preferences, and onResume reads them again; onClick, the search submit
 * and the distance calculations all reuse them. onCreateView compares today's yyyy-MM-dd date with
 * the "loc_weather_date" preference to decide between the WeatherDatabase cache and a network
 * fetch. On the network path, fetchCurrentWeather passes the parsed items to saveWeatherItems,
 * which stores rows, records the date and calls loadSavedWeather to draw them. Both Volley
 * requests are queued under TAG, so onDestroy can cancel whatever is still pending.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.prineria.mcity.kabbantul.BaseApplication;
import com.prineria.mcity.kabbantul.EventActivity;
import com.prineria.mcity.kabbantul.GalleryActivity;
import com.prineria.mcity.kabbantul.MenuInfoUmumActivity;
import com.prineria.mcity.kabbantul.NewDetailDestinationActivity;
import com.prineria.mcity.kabbantul.R;
import com.prineria.mcity.kabbantul.SearchActivity;
import com.prineria.mcity.kabbantul.helper.ShowWebActivity;
import com.prineria.mcity.kabbantul.viewpager.CategoryPager;
import com.prineria.mcity.kabbantul.youtube.PlayListActivity;
import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements SearchView.OnQueryTextListener, View.OnClickListener, ItemClickEvent.ItemClickListener {
    /**
     * Both requests are queued with this tag so that a single cancelPendingRequests call in
     * onDestroy reaches all of them.
     */
    private static final String TAG = "lm";
    public static boolean isActive = false;
    /**
     * One Bundle shared by onClick and slideshow taps and never cleared, so keys from an earlier
     * tap (such as "category" or "title") are still in it when a later tap sends it.
     */
    Bundle extras = new Bundle();
    /**
     * Start at 0 and are replaced from the "latitude" and "longitude" preferences in onCreate and
     * onResume.
     */
    double latitude = 0, longitude = 0;
    /**
     * Origin for every distance calculation, rebuilt whenever latitude and longitude are re-read.
     */
    LatLng location = null;
    Toolbar toolbar;
    /**
     * yyyy-MM-dd date saved with the last weather write; compared with todayDate to decide whether
     * the cached rows are still current.
     */
    String lastWeatherDate;
    String virtualRunToken;
    /**
     * Temperature text such as "27 °C" built from the response; it is stored unchanged in every
     * weather row saved from that response.
     */
    String temperature;
    WeatherDatabase weatherDatabase;
    Date currentDate;
    /**
     * Display date pattern written into each cached weather row.
     */
    SimpleDateFormat dateFormat;
    /**
     * Produces the day key used both for the stored "loc_weather_date" and for todayDate, so the
     * two compare as equal on the same calendar day.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String todayDate;
    private com.lapism.searchview.SearchView searchView;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordHomeRoot;
    private ShimmerFrameLayout shimmerPlaceholder;
    private LinearLayout layPariwisata, layAkomodasi, layJasaPariwisata, layPemandu, layBelanja, layKerajinan, laySeniBudaya, layGaleri, layInfoUmum, layVideo, layKuliner, layKalenderWisata;
    private CardView cardSmartcity;
    private RecyclerView slideshowRecycler;
    /**
     * Backs the slideshow: taps look up destinations by adapter position, so this field and the
     * adapter's data have to be replaced together.
     */
    private List<Destination> destinations;
    private DestinationAdapter adapter;
    String language;
    private ProgressDialog progressDialog;
    private List<WeatherItem> weatherItems;
    private ImageView weatherIcon;
    private ImageView refreshIcon;
    private TextView temperatureText;
    private TextView detailWeather;
    private LinearLayout layLogoHeader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here because onCreateView queries its row count as soon as the view is built.
        weatherDatabase = new WeatherDatabase(getActivity());
        currentDate = Calendar.getInstance().getTime();
        dateFormat = new SimpleDateFormat("EEE, d MMM yy", Locale.getDefault());
        // Double.parseDouble throws on null or non-numeric text, so these preferences must already
        // hold numbers when the fragment is created.
        latitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "latitude"));
        longitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "longitude"));
        AppUtils.log("Dari MainActivity", "Latitude: " + latitude);
        AppUtils.log("Dari MainActivity", "Latitude: " + longitude);
        location = new LatLng(latitude, longitude);
        AppUtils.log("Dari MainActivity", "Location: " + location);

        // Without this call the fragment would never receive onCreateOptionsMenu or
        // onOptionsItemSelected, and the search action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar_home);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        searchView = (com.lapism.searchview.SearchView) view.findViewById(R.id.searchView);
        language = AppUtils.getPreference(getActivity(), "bahasa");

        layLogoHeader = (LinearLayout) view.findViewById(R.id.lay_logo_header);
        temperatureText = (TextView) view.findViewById(R.id.temp);
        detailWeather = (TextView) view.findViewById(R.id.detail_weather);
        weatherIcon = (ImageView) view.findViewById(R.id.weather_icon);
        refreshIcon = (ImageView) view.findViewById(R.id.refresh_icon);

        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("user interaction", "tap refresh", "icon");

                // Runs only when a network is available: clearing the table leaves
                // loadSavedWeather with zero rows, so it falls through to a network fetch. When
                // offline, the cached weather stays on screen.
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    weatherDatabase.clearWeather();
                    loadSavedWeather();
                }

            }
        });

        // The adapter starts with this empty list; loadDestinations later hands it the parsed list
        // through setDestinations.
        destinations = new ArrayList<>();
        adapter = new DestinationAdapter(destinations, getActivity());
        layPariwisata = (LinearLayout) view.findViewById(R.id.lay_pariwisata);
        layAkomodasi = (LinearLayout) view.findViewById(R.id.lay_akomodasi);
        layJasaPariwisata = (LinearLayout) view.findViewById(R.id.lay_jasa_pariwisata);
        layPemandu = (LinearLayout) view.findViewById(R.id.lay_pemandu);
        layBelanja = (LinearLayout) view.findViewById(R.id.lay_belanja);
        layKerajinan = (LinearLayout) view.findViewById(R.id.lay_kerajinan);
        laySeniBudaya = (LinearLayout) view.findViewById(R.id.lay_seni_budaya);
        layGaleri = (LinearLayout) view.findViewById(R.id.lay_galeri);
        layInfoUmum = (LinearLayout) view.findViewById(R.id.lay_info_umum);
        slideshowRecycler = (RecyclerView) view.findViewById(R.id.rv_slideshow);
        shimmerPlaceholder = (ShimmerFrameLayout) view.findViewById(R.id.shimmer_placeholder);
        layVideo = (LinearLayout) view.findViewById(R.id.lay_video);
        layKuliner = (LinearLayout) view.findViewById(R.id.lay_kuliner);
        layKalenderWisata = (LinearLayout)view.findViewById(R.id.lay_kalender_wisata);
        cardSmartcity = (CardView)view.findViewById(R.id.card_smartcity);
        coordHomeRoot = (CoordinatorLayout)view.findViewById(R.id.coord_home_root);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Item updates do not change the RecyclerView's own size, so it can skip relayout of
        // itself on data changes.
        slideshowRecycler.setHasFixedSize(true);
        slideshowRecycler.setLayoutManager(layoutManager);
        slideshowRecycler.setAdapter(adapter);

        // Makes a fling in the horizontal slideshow settle with one item snapped into place.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(slideshowRecycler);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading..");

        // If the stored date is null or differs (for example, yesterday's key), equalsIgnoreCase
        // is false and the network path below is taken.
        todayDate = isoDateFormat.format(currentDate);
        lastWeatherDate = AppUtils.getPreference(getActivity(), "loc_weather_date");
        virtualRunToken = AppUtils.getPreference(getActivity(), "virtual_run_token");

        Log.d("Home","todayDate: "+todayDate);
        Log.d("Home","storedDate: "+lastWeatherDate);
        Log.d("Home","myToken present: "+(virtualRunToken != null));

        // The cache is valid only for the day it was saved. On a new day the old rows are removed
        // before fetching, so the rows saved next are the only ones loadSavedWeather draws.
        if (!todayDate.equalsIgnoreCase(lastWeatherDate)) {
            if (weatherDatabase.getWeatherCount() > 0) {
                weatherDatabase.clearWeather();
            }
            Log.d("Home", "Tidak Sama");
            loadDestinations(UrlHelper.getFeatureImageUrl(AppUtils.getPreference(getActivity(), "bahasa")));
            fetchCurrentWeather("http://api.openweathermap.org/data/2.5/weather?q=bantul,ID&units=metric&appid=YOUR_OPENWEATHERMAP_APP_ID");

        } else {
            // Same day: loadSavedWeather draws the cached rows, or fetches if the table turns out
            // to be empty.
            loadSavedWeather();
            loadDestinations(UrlHelper.getFeatureImageUrl(AppUtils.getPreference(getActivity(), "bahasa")));

        }

        // Every tile and the card route to this fragment's onClick, which picks the target screen
        // by view id.
        layPariwisata.setOnClickListener(this);
        layAkomodasi.setOnClickListener(this);
        layJasaPariwisata.setOnClickListener(this);
        layPemandu.setOnClickListener(this);
        layBelanja.setOnClickListener(this);
        laySeniBudaya.setOnClickListener(this);
        layKerajinan.setOnClickListener(this);
        layInfoUmum.setOnClickListener(this);
        layVideo.setOnClickListener(this);
        layInfoUmum.setOnClickListener(this);
        layGaleri.setOnClickListener(this);
        layKuliner.setOnClickListener(this);
        layKalenderWisata.setOnClickListener(this);
        cardSmartcity.setOnClickListener(this);

        if (searchView != null) {
            searchView.setNavigationIcon(R.drawable.ic_search_black_24dp);
            searchView.setHint(R.string.txt_hint_search);
            searchView.setVersionMargins(2002);
            // Closes the search view, then starts SearchActivity with ACTION_SEARCH, the query,
            // and the current coordinates as "lat"/"lng" inside an "app_data" Bundle.
            searchView.setOnQueryTextListener(new com.lapism.searchview.SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.close(true);

                    Intent i = new Intent(getActivity(), SearchActivity.class);
                    i.putExtra("query", query);
                    Bundle loc = new Bundle();
                    loc.putDouble("lat", latitude);
                    loc.putDouble("lng", longitude);
                    i.putExtra("app_data", loc);
                    i.setAction(Intent.ACTION_SEARCH);
                    startActivity(i);

                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    return false;
                }
            });
            // The toolbar follows the search view: visible while it is open and gone after it
            // closes.
            searchView.setOnOpenCloseListener(new com.lapism.searchview.SearchView.OnOpenCloseListener() {
                @Override
                public boolean onOpen() {
                    toolbar.setVisibility(View.VISIBLE);
                    return true;
                }

                @Override
                public boolean onClose() {
                    toolbar.setVisibility(View.GONE);
                    return true;
                }
            });
        }

        slideshowRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // onSingleTapUp returns true, so onTouchEvent reports true only for a completed single
            // tap; scrolls and flings do not open details.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
                // Maps the touch point to the child beneath it; its adapter position is used as an
                // index into destinations.
                View childView = view.findChildViewUnder(e.getX(), e.getY());

                if (childView != null && gestureDetector.onTouchEvent(e)) {
                    int currentPosition = view.getChildAdapterPosition(childView);
                    // Distance from the user's location to the tapped destination, divided by
                    // 1000, so a raw 2500 becomes 2.5.
                    double result = (AppUtils.distanceBetween(location, new LatLng(destinations.get(currentPosition).getLatitude(), destinations.get(currentPosition).getLongitude()))) / 1000;
                    AppUtils.log("Destination Distance: ", result + "");
                    String imgUrl = UrlHelper.getImageUrl(destinations.get(currentPosition).getImage());

                    // Copies the tapped destination's fields, its image URL and the computed
                    // distance into the shared extras for the detail screen.
                    extras.putString("id", String.valueOf(destinations.get(currentPosition).getId()));
                    extras.putString("desc", destinations.get(currentPosition).getDescription());
                    extras.putString("title", destinations.get(currentPosition).getTitle());
                    extras.putString("img", imgUrl);
                    extras.putDouble("lat", destinations.get(currentPosition).getLatitude());
                    extras.putDouble("lng", destinations.get(currentPosition).getLongitude());
                    extras.putFloat("rating", destinations.get(currentPosition).getRating());
                    extras.putString("startDate", destinations.get(currentPosition).getStartDate());
                    extras.putString("endDate", destinations.get(currentPosition).getEndDate());
                    extras.putDouble("distance", result);
                    startActivity(new Intent(getActivity(), NewDetailDestinationActivity.class).putExtras(extras));
                }

                // Always returns false, so the RecyclerView still receives the gesture and
                // scrolling keeps working after a tap has been handled.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        return view;
    }


    /**
     * GETs the featured-destination URL and replaces the slideshow contents with the parsed
     * "result" array. Only a successful parse stops and hides the shimmer placeholder. A JSON
     * error is just logged, leaving the placeholder visible, while network errors go to
     * AppUtils.handleVolleyError.
     */
    private void loadDestinations(String url) {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.log("MainActivity.getFeatureImage", "getFeatureImage : " + response.toString());
                        try {

                            // The old list is emptied and the field is then pointed at the new
                            // parsed list, which is also handed to the adapter; this keeps
                            // position lookups on tap aligned with what is shown.
                            if (destinations.size() != 0) {
                                destinations.clear();
                            }

                            destinations = ResponseParser.parseDestinations(response.getJSONArray("result"));
                            adapter.setDestinations(destinations);
                            adapter.notifyDataSetChanged();
                            shimmerPlaceholder.stopShimmer();
                            shimmerPlaceholder.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            AppUtils.log("MainActivity.getFeatureImage", "onResponse : " + e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.log("MainActivity.getFeatureImage", "getFeatureImage : " + error);
                AppUtils.handleVolleyError(getActivity(), error);
            }
        });

        // Adding request to request queue
        BaseApplication.getInstance().addToRequestQueue(jsObjRequest, TAG);
    }

    /**
     * Cache first: if any rows exist they are drawn. Otherwise a network fetch is queued, and its
     * success path saves the result and calls back into this method.
     */
    private void loadSavedWeather() {
       if (weatherDatabase.getWeatherCount() > 0) {
            ArrayList<ArrayList<Object>> dataArrays = weatherDatabase.getAllWeather();
            showCachedWeather(dataArrays);
        } else {
            fetchCurrentWeather("http://api.openweathermap.org/data/2.5/weather?q=bantul,ID&units=metric&appid=YOUR_OPENWEATHERMAP_APP_ID");
        }

    }

    /**
     * Writes one row per weather condition, each with the shared temperature, today's display date
     * and that condition's icon code. It then sets "loc_weather_date" to today so the next
     * onCreateView uses the cache, and redraws from the stored rows.
     */
    private void saveWeatherItems(List<WeatherItem> weatherItems) {

        for (WeatherItem weatherItem : weatherItems) {
            weatherDatabase.insertWeather(weatherItem.getDescription(), temperature, dateFormat.format(currentDate), weatherItem.getIcon());
        }
        AppUtils.setPreference(getActivity(), "loc_weather_date", isoDateFormat.format(currentDate));
        loadSavedWeather();
    }

    /**
     * Shows "Loading..." and queues a GET. On success it reads the temperature from "main", shows
     * it, then parses and persists the "weather" array. The description and icon appear only
     * through the cache path in showCachedWeather.
     */
    private void fetchCurrentWeather(String url) {
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.log("MainActivity.getCurrentWeather", "getCurrentWeather : " + response.toString());

                        try {
                            JSONObject mainTemp = response.getJSONObject("main");

                            // getInt truncates a fractional value, so 27.8 is shown as "27 °C". If
                            // "temp" is absent, the previous value of temperature is kept.
                            if (mainTemp.has("temp"))
                                temperature = mainTemp.getInt("temp") + " °C";

                            temperatureText.setText(temperature);

                            weatherItems = ResponseParser.parseWeatherItems(response.getJSONArray("weather"));

                            saveWeatherItems(weatherItems);

                        } catch (JSONException e) {
                            AppUtils.log("MainActivity.getCurrentWeather(...).new Listener() {...}", "onResponse : " + e.getMessage());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Replaces the "Loading..." text so the header does not stay in a loading state
                // after a failed request.
                temperatureText.setText("No Data");
                AppUtils.log("MainActivity.getCurrentWeather(...).new ErrorListener() {...}", "getCurrentWeather : " + error);
                AppUtils.handleVolleyError(getActivity(), error);
            }
        });

        // Set right after the request is built and before it is queued, so it stays visible until
        // a listener overwrites it.
        temperatureText.setText("Loading...");
        BaseApplication.getInstance().addToRequestQueue(jsObjRequest, TAG);
    }

    /**
     * Reads each row by column: 1 is the description, 2 the temperature text and 4 the icon code.
     * The loop writes to the same views every time, so the last row is what stays on screen.
     */
    private void showCachedWeather(ArrayList<ArrayList<Object>> dataArrays) {

        for (int i = 0; i < dataArrays.size(); i++) {
            ArrayList<Object> data = dataArrays.get(i);
            detailWeather.setText(data.get(1).toString());
            temperatureText.setText(data.get(2).toString());
            String iconCode = data.get(4).toString();
            // Looks up the icon code as a drawable name in this app's package; getIdentifier
            // returns 0 when no drawable of that name exists.
            int imageResource = getResources().getIdentifier(iconCode, "drawable", getActivity().getPackageName());
            Drawable res = ContextCompat.getDrawable(getActivity(), imageResource);

            // On JELLY_BEAN and later the drawable is set as the view's background; on older
            // versions it is set as the image instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                weatherIcon.setBackground(res);
            } else {
                weatherIcon.setImageResource(imageResource);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Every tile first writes the current coordinates into the shared extras and rebuilds
        // location, so each target screen receives the latest position.
        extras.putDouble("lat", latitude);
        extras.putDouble("lng", longitude);
        location = new LatLng(latitude, longitude);

        switch (v.getId()) {
            // Opens the web-view screen with the page address passed under "jendela".
            case R.id.card_smartcity:
                startActivity(new Intent(getActivity(), ShowWebActivity.class).putExtra("jendela","https://smartcity.example/"));
                break;
            case R.id.lay_akomodasi:
                // Category tiles put an integer "category" into extras and open CategoryPager. The
                // gallery and video tiles send no extras at all.
                extras.putInt("category", 2);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.lay_belanja:
                extras.putInt("category", 3);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.lay_galeri:
                startActivity(new Intent(getActivity(), GalleryActivity.class));
                break;
            case R.id.lay_info_umum:
                startActivity(new Intent(getActivity(), MenuInfoUmumActivity.class).putExtras(extras));
                break;
            case R.id.lay_jasa_pariwisata:
                extras.putInt("category", 19);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.lay_kalender_wisata:
                startActivity(new Intent(getActivity(), EventActivity.class).putExtras(extras));
                break;
            case R.id.lay_pariwisata:
                extras.putInt("category", 4);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.lay_pemandu:
                extras.putInt("category", 21);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.lay_seni_budaya:
                extras.putInt("category", 16);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.lay_kerajinan:
                extras.putInt("category", 7);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.lay_kuliner:
                extras.putInt("category", 1);
                startActivity(new Intent(getActivity(), CategoryPager.class).putExtras(extras));
                break;
            case R.id.lay_video:
                startActivity(new Intent(getActivity(), PlayListActivity.class));
                break;
        }

    }

    @Override
    public void onItemClick(ItemClickEvent event) {
        AppUtils.log("Current Loc ", "Lat " + latitude + " Lng " + longitude);
        AppUtils.log("Destination Loc ", "Lat " + event.getExtras().getDouble("lat") + " Lng " + event.getExtras().getDouble("lng"));
        double result = (AppUtils.distanceBetween(location, new LatLng(event.getExtras().getDouble("lat"), event.getExtras().getDouble("lng")))) / 1000;
        AppUtils.log("Destination Distance: ", result + "");
        event.getExtras().putDouble("distance", result);
        startActivity(new Intent(getActivity(), NewDetailDestinationActivity.class).putExtras(event.getExtras()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the menu that contains the action_search item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_main_search, menu);

        menu.findItem(R.id.action_search);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the placeholder animation. After a successful load the placeholder is GONE, so
        // the restart has no visible effect then.
        shimmerPlaceholder.startShimmer();

        // Re-reads the stored coordinates so that taps and searches after a resume use any
        // position saved since the fragment was created.
        latitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "latitude"));
        longitude = Double.parseDouble(AppUtils.getPreference(getActivity(), "longitude"));
        AppUtils.log("onResume", "Latitude: " + latitude);
        AppUtils.log("onResume", "Latitude: " + longitude);
        location = new LatLng(latitude, longitude);
        AppUtils.log("onResume", "Location: " + location);

    }

    @Override
    public void onPause() {
        // Stops the shimmer animation while the fragment is not in the foreground.
        shimmerPlaceholder.stopShimmer();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels every pending request tagged with TAG, so no response callback runs against this
        // fragment's views after destruction.
        BaseApplication.getInstance().cancelPendingRequests(TAG);
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent i = new Intent(getActivity(), SearchActivity.class);
        i.putExtra("query", query);
        Bundle loc = new Bundle();
        loc.putDouble("lat", latitude);
        loc.putDouble("lng", longitude);
        i.putExtra("app_data", loc);
        i.setAction(Intent.ACTION_SEARCH);
        startActivity(i);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The search menu item opens the custom search view with animation; any other item is
            // passed to the superclass.
            case R.id.action_search:
                searchView.open(true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
