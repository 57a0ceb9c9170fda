/*
 * Checks MainActivity and its HomeFragment against StandInServer. setUp grants fine location and
 * sets the GPS last known fix to -7.8881,110.3289 before any launch. start then waits until the
 * temperature ends in °C and the weather description is filled. The tests read the stored
 * preferences, the weather cached in WeatherDatabase, the slideshow, the category tiles and
 * search, and check the intent each click starts. A test may stop and restart the server, and
 * tearDown stops whichever instance the field holds last.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.prineria.mcity.kabbantul.BaseApplication;
import com.prineria.mcity.kabbantul.EventActivity;
import com.prineria.mcity.kabbantul.FavoritedActivity;
import com.prineria.mcity.kabbantul.GalleryActivity;
import com.prineria.mcity.kabbantul.MainActivity;
import com.prineria.mcity.kabbantul.MenuInfoUmumActivity;
import com.prineria.mcity.kabbantul.NewDetailDestinationActivity;
import com.prineria.mcity.kabbantul.R;
import com.prineria.mcity.kabbantul.SearchActivity;
import com.prineria.mcity.kabbantul.StandIn;
import com.prineria.mcity.kabbantul.helper.ShowWebActivity;
import com.prineria.mcity.kabbantul.server.StandInServer;
import com.prineria.mcity.kabbantul.viewpager.CategoryPager;
import com.prineria.mcity.kabbantul.youtube.PlayListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1 and H1 to H5: the start and the home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start("stubs/server/data.json");
        Context context = RuntimeEnvironment.getApplication();
        // Both the permission and the last known fix are in place before any activity starts.
        // Every expected lat extra and distance below derives from this point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location bantul = new Location(LocationManager.GPS_PROVIDER);
        bantul.setLatitude(-7.8881);
        bantul.setLongitude(110.3289);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, bantul);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    private MainActivity start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for both the temperature's °C suffix and a non-empty description, the two signs
        // that the weather has been shown.
        StandIn.idleUntil(() -> text(R.id.temp).getText().toString().endsWith("°C") && text(R.id.detail_weather).length() > 0);
        return activity;
    }

    @Test
    public void startStoresLocationAndLanguageShowsHomeAndMenuOpensFavorites() throws Exception {
        start();
        // The start writes the location as text, along with the language preference en.
        assertEquals("-7.8881", AppUtils.getPreference(activity, "latitude"));
        assertEquals("110.3289", AppUtils.getPreference(activity, "longitude"));
        assertEquals("en", AppUtils.getPreference(activity, "bahasa"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        // The favorite item starts FavoritedActivity with the stored latitude as a double extra.
        shadowOf(activity).clickMenuItem(R.id.action_favorite);
        Intent favorites = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoritedActivity.class.getName(), favorites.getComponent().getClassName());
        assertEquals(-7.8881, favorites.getDoubleExtra("lat", 0), 0);
    }

    @Test
    public void weatherIsFetchedCachedForTheDayAndRefreshedOnline() throws Exception {
        start();
        // The values come from the data file's weather answer, and the icon is set as a background
        // drawable.
        assertEquals("27 °C", text(R.id.temp).getText().toString());
        assertEquals("light rain", text(R.id.detail_weather).getText().toString());
        assertNotNull(activity.findViewById(R.id.weather_icon).getBackground());

        // A second start on the same day shows the cached rows, with the server down.
        server.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("light rain", text(R.id.detail_weather).getText().toString());
        // Restarted before refreshing, so the online refresh below gets an answer.
        server = StandIn.start("stubs/server/data.json");

        // Offline, the refresh icon keeps the cached rows; online it clears them and fetches again.
        WeatherDatabase database = new WeatherDatabase(activity);
        // The row count before refreshing, kept to show that an offline tap leaves it unchanged.
        int cached = database.getWeatherCount();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network takes the app offline here, and the earlier value is kept so it
        // can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.refresh_icon).performClick();
        assertEquals(cached, database.getWeatherCount());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.refresh_icon).performClick();
        // Online, the tap shows Loading... at once, before the new answer arrives.
        assertEquals("Loading...", text(R.id.temp).getText().toString());
        assertTrue(StandIn.idleUntil(() -> text(R.id.temp).getText().toString().equals("27 °C")));
        // After the fetch the cleared cache holds a single row, whatever it held before.
        assertEquals(1, database.getWeatherCount());
    }

    @Test
    public void failedWeatherRequestShowsNoDataAndTheErrorToastAndLateAnswersAreDropped() throws Exception {
        server.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no server the weather request fails, leaving No Data in the temperature and an
        // error toast.
        assertTrue(StandIn.idleUntil(() -> text(R.id.temp).getText().toString().equals("No Data")));
        assertEquals("No connection", ShadowToast.getTextOfLatestToast());
        server = StandIn.start("stubs/server/data.json");
        // Answers that arrive after the screen is gone are dropped.
        RequestQueue queue = ReflectionHelpers.getField(BaseApplication.getInstance(), "requestQueue");
        // Stopping the queue holds the next activity's requests unsent until that activity has
        // been destroyed.
        queue.stop();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Once restarted, the queue sends the held requests, and their answers come back to a
        // destroyed screen.
        queue.start();
        long end = System.currentTimeMillis() + 2000;
        // Nothing is asserted. Two seconds of idling give the late answers time to be delivered,
        // and the test passes as long as handling them throws nothing.
        StandIn.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * The in qualifier selects Indonesian resources, so the slideshow shows Pantai Parangtritis
     * instead of the English title.
     */
    @Test
    @Config(qualifiers = "in")
    public void featuredPlacesFillTheSlideshowInTheLanguageAndATapOpensTheDetail() throws Exception {
        start();
        RecyclerView slideshow = (RecyclerView) activity.findViewById(R.id.rv_slideshow);
        // The data file has three featured places, and the shimmer placeholder must be gone once
        // they are shown.
        assertTrue(StandIn.idleUntil(() -> slideshow.getAdapter().getItemCount() == 3));
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_placeholder).getVisibility());
        assertEquals("Pantai Parangtritis", ((TextView) slideshow.getChildAt(0).findViewById(R.id.txt_slideshow)).getText().toString());

        View card = slideshow.getChildAt(1);
        // A down and an up 10 px inside the second card, 50 ms apart, make a tap that RecyclerView
        // hands to the card.
        float x = card.getLeft() + 10, y = card.getTop() + 10;
        long now = SystemClock.uptimeMillis();
        slideshow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slideshow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Bundle extras = shadowOf(activity).getNextStartedActivity().getExtras();
        assertEquals("2", extras.getString("id"));
        assertEquals("Hutan Pinus Mangunan", extras.getString("title"));
        assertEquals("http://localhost:8089/images/places/mangunan.png", extras.getString("img"));
        assertEquals(-7.9270, extras.getDouble("lat"), 0);
        assertEquals(4.5f, extras.getFloat("rating"), 0);
        // From -7.8881,110.3289 to -7.9270,110.4316: √(4.33²+11.31²) ≈ 12.11 km, with a tolerance
        // of 0.01.
        assertEquals(12.11, extras.getDouble("distance"), 0.01);
    }

    @Test
    public void categoryTilesOpenTheirScreensWithTheirExtras() throws Exception {
        start();
        // Each row holds the view to click, the screen it must start and its expected category
        // extra. A null category skips the category and lat checks.
        Object[][] tiles = {
                {R.id.lay_kuliner, CategoryPager.class, 1}, {R.id.lay_akomodasi, CategoryPager.class, 2},
                {R.id.lay_belanja, CategoryPager.class, 3}, {R.id.lay_pariwisata, CategoryPager.class, 4},
                {R.id.lay_kerajinan, CategoryPager.class, 7}, {R.id.lay_seni_budaya, CategoryPager.class, 16},
                {R.id.lay_jasa_pariwisata, CategoryPager.class, 19}, {R.id.lay_pemandu, CategoryPager.class, 21},
                {R.id.lay_galeri, GalleryActivity.class, null}, {R.id.lay_info_umum, MenuInfoUmumActivity.class, 21},
                {R.id.lay_kalender_wisata, EventActivity.class, 21}, {R.id.lay_video, PlayListActivity.class, null},
                {R.id.card_smartcity, ShowWebActivity.class, null}};
        for (Object[] tile : tiles) {
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own intent only.
            activity.findViewById((Integer) tile[0]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), intent.getComponent().getClassName());
            if (tile[2] != null) {
                assertEquals(tile[2], intent.getIntExtra("category", 0));
                assertEquals(-7.8881, intent.getDoubleExtra("lat", 0), 0);
            }
        }
    }

    @Test
    public void searchOpensSearchActivityAndTogglesTheToolbar() throws Exception {
        start();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        View toolbar = activity.findViewById(R.id.toolbar_home);
        com.lapism.searchview.SearchView searchView = (com.lapism.searchview.SearchView) activity.findViewById(R.id.searchView);

        // Choosing the search item shows the SearchView while the toolbar stays visible.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // Child 1 of the SearchView is expected to be its text field.
        EditText field = (EditText) searchView.getChildAt(1);
        field.setText("pantai");
        // Submitting from the keyboard hides the toolbar and starts SearchActivity.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, toolbar.getVisibility());
        assertSearch(shadowOf(activity).getNextStartedActivity(), "pantai");

        // The fragment's query listener can also be called directly. It returns true and starts
        // the same search.
        assertTrue(home.onQueryTextSubmit("gumuk"));
        assertSearch(shadowOf(activity).getNextStartedActivity(), "gumuk");
    }

    /**
     * The search intent carries the query extra, plus the stored latitude inside an app_data
     * bundle.
     */
    private static void assertSearch(Intent intent, String query) {
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, intent.getAction());
        assertEquals(query, intent.getStringExtra("query"));
        assertEquals(-7.8881, intent.getBundleExtra("app_data").getDouble("lat"), 0);
    }

    @Test
    public void itemClickAddsTheDistanceAndOpensTheDetail() throws Exception {
        start();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Bundle extras = new Bundle();
        extras.putString("title", "Pantai Parangtritis");
        extras.putDouble("lat", -8.0253);
        extras.putDouble("lng", 110.3294);
        // The bundle has no distance, so the fragment must add one from the stored location before
        // opening the detail.
        home.onItemClick(new ItemClickEvent(extras));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailDestinationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Pantai Parangtritis", detail.getStringExtra("title"));
        // 15.2 km within 0.2: a latitude difference of 0.1372° times about 111.2 km per degree
        // gives ≈15.26 km.
        assertEquals(15.2, detail.getDoubleExtra("distance", 0), 0.2);
    }
}
