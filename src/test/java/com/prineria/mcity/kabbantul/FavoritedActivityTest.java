/*
 * Checks FavoritedActivity, which lists the rows of the favorite table in WeatherDatabase. setUp
 * starts StandInServer and writes two favorites straight into the table with SQL. Only after that
 * does it launch the activity with the place lat/lng extras, so the list is built from those rows.
 * Rows inserted later appear only after a refresh. Tapping a card fetches the place from the
 * server before the detail opens.
 */
package com.prineria.mcity.kabbantul;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prineria.mcity.kabbantul.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppUtils;
import unnamed.WeatherDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1 to F5: the favorites kept in the local database. */
@RunWith(RobolectricTestRunner.class)
public class FavoritedActivityTest {
    private StandInServer server;
    private WeatherDatabase database;
    private FavoritedActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start("stubs/server/data.json");
        AppUtils.setPreference(RuntimeEnvironment.getApplication(), "bahasa", "en");
        // A second helper on the application's database, used to seed and inspect the table the
        // activity reads.
        database = new WeatherDatabase(RuntimeEnvironment.getApplication());
        addFavorite(1, "Pantai Parangtritis", -8.0253, 110.3294);
        addFavorite(2, "Hutan Pinus Mangunan", -7.9270, 110.4316);
        Intent intent = new Intent().putExtra("lat", -7.8881).putExtra("lng", 110.3289);
        activity = Robolectric.buildActivity(FavoritedActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.list_favorite);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void addFavorite(int id, String title, double lat, double lng) {
        // Every row gets category 4 and the same image. The description wraps the title in HTML so
        // the list can be checked for plain text.
        database.getWritableDatabase().execSQL("INSERT INTO favorite (id, category, title, description, lat, lng, image) VALUES (?, 4, ?, ?, ?, ?, ?)",
                new Object[]{id, title, "<p>About <b>" + title + "</b></p>", lat, lng, "http://localhost:8089/images/places/mangunan.png"});
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheFavoritesWithTheirDistanceAndPlainDescription() {
        assertEquals("My Favorite", activity.getSupportActionBar().getTitle());
        assertEquals(2, list.getAdapter().getCount());
        View row = row(1);
        assertEquals("Hutan Pinus Mangunan", text(row, R.id.title_favorite));
        // 12.11 km is the distance from -7.8881,110.3289 to -7.9270,110.4316: about 4.33 km
        // north-south and 11.31 km east-west, and √(4.33²+11.31²) ≈ 12.11. String.format uses the
        // default locale, so the decimal separator matches it.
        assertEquals(String.format("%.2f", 12.11) + " Km", text(row, R.id.distance_favorite));
        // The tags of the stored description are stripped from the shown text.
        assertEquals("About Hutan Pinus Mangunan", text(row, R.id.description_fav));
        assertNotNull(((ImageView) row.findViewById(R.id.img_thumb_fav)).getDrawable());
    }

    @Test
    public void pullToRefreshReadsTheListAgain() {
        addFavorite(3, "Gumuk Pasir", -8.0147, 110.3030);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout_fav);
        refresh.setRefreshing(true);
        // Invoking the private listener runs the activity's refresh as a pull would. That refresh
        // must reread the table and clear the refreshing state set just above.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals(3, list.getCount());
        assertEquals("Gumuk Pasir", text(row(2), R.id.title_favorite));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void swipingAwayClearsTheFavoriteFlagAndUndoSetsItBack() throws Exception {
        // The swipe crosses the first row from 5 px inside its left edge to 5 px inside its right
        // edge, at one y, over 200 ms.
        float y = list.getChildAt(0).getTop() + 5, end = list.getWidth() - 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, end, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, end, y, 0));
        // The swipe removes the swiped row from the table at once, before any undo.
        assertEquals(1, database.getRowCount());
        // Index 2 of a returned row is expected to hold the title, the third column of the INSERT
        // above.
        assertEquals("Hutan Pinus Mangunan", database.getAllRows().get(0).get(2));

        View decor = activity.getWindow().getDecorView();
        // The snackbar's action view exists only once the snackbar has been shown, so the looper
        // is idled until it appears.
        assertTrue(StandIn.idleUntil(() -> decor.findViewById(android.support.design.R.id.snackbar_action) != null));
        decor.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // Undo writes the row back, and the adapter then holds both favorites again.
        assertEquals(2, database.getRowCount());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void tappingACardFetchesThePlaceAndOpensItsDetail() throws Exception {
        // The click sends a request for the place with the favorite's id, and the detail starts
        // only when the answer arrives, so the looper is idled until then.
        row(0).performClick();
        assertTrue(StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewDetailDestinationActivity.class.getName(), detail.getComponent().getClassName());
        Bundle extras = detail.getExtras();
        assertEquals(4, extras.getInt("cat"));
        assertEquals("1", extras.getString("id"));
        assertEquals(4.6f, extras.getFloat("rating"), 0);
        // Title, rating and image come from the server's answer in en, not from the stored row,
        // whose title is Pantai Parangtritis.
        assertEquals("Parangtritis Beach", extras.getString("title"));
        assertEquals(-8.0253, extras.getDouble("lat"), 0);
        assertEquals("http://localhost:8089/images/places/parangtritis.png", extras.getString("img"));
        // 15.2: a latitude difference of 0.1372° times about 111.2 km per degree gives ≈15.26 km,
        // and the longitude difference adds almost nothing; the tolerance is 0.1.
        assertEquals(15.2, extras.getDouble("distance"), 0.1);
    }

    @Test
    public void homeButtonGoesBackAndClosesTheDatabase() {
        // The connection comes from the activity's own favoriteDb field, so the check sees the
        // home item close that same database.
        SQLiteDatabase open = ReflectionHelpers.<WeatherDatabase>getField(activity, "favoriteDb").getReadableDatabase();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertFalse(open.isOpen());
    }
}
