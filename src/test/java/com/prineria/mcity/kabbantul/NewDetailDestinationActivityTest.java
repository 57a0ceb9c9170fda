/*
 * Checks NewDetailDestinationActivity, which shows a title and hands its launch extras to
 * LocationMapFragment, and also checks ShowWebActivity. open launches the detail and idles until
 * the R.id.map view has a child, the sign that the map is ready. The map's GoogleMap is then read
 * through reflection, and its label through the view tree.
 */
package com.prineria.mcity.kabbantul;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.prineria.mcity.kabbantul.helper.ShowWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.LocationMapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** D1, D2 and W1: the place detail with its map, and the web screen. */
@RunWith(RobolectricTestRunner.class)
public class NewDetailDestinationActivityTest {

    private NewDetailDestinationActivity open(String title) throws Exception {
        // The same coordinates and id as place 1 in the favorites data.
        Intent intent = new Intent().putExtra("title", title).putExtra("lat", -8.0253).putExtra("lng", 110.3294).putExtra("id", "1");
        NewDetailDestinationActivity activity = Robolectric.buildActivity(NewDetailDestinationActivity.class, intent).setup().get();
        StandIn.idleUntil(() -> ((ViewGroup) activity.findViewById(R.id.map)).getChildCount() > 0);
        return activity;
    }

    private static LocationMapFragment map(NewDetailDestinationActivity activity) {
        // The fragment is found by R.id.map_container, not by R.id.map, which holds the map view
        // itself.
        return (LocationMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_container);
    }

    @Test
    public void showsTheTitleAndHandsTheExtrasToTheMap() throws Exception {
        NewDetailDestinationActivity activity = open("Pantai Parangtritis");
        assertEquals("Pantai Parangtritis", ((TextView) activity.findViewById(R.id.txt_title_detail)).getText().toString());
        assertEquals("1", map(activity).getArguments().getString("id"));
        assertEquals(-8.0253, map(activity).getArguments().getDouble("lat"), 0);
    }

    @Test
    public void mapShowsTheMarkerAndItsInfoWindowOpensDirections() throws Exception {
        NewDetailDestinationActivity activity = open("Pantai Parangtritis");
        GoogleMap googleMap = ReflectionHelpers.getField(map(activity), "googleMap");
        // The camera centres on the extras' lat at zoom 16, with every gesture, control and the
        // buildings layer turned off.
        assertEquals(16f, googleMap.getCameraPosition().zoom, 0);
        assertEquals(-8.0253, googleMap.getCameraPosition().target.latitude, 0);
        UiSettings settings = googleMap.getUiSettings();
        assertFalse(settings.isZoomControlsEnabled() || settings.isZoomGesturesEnabled() || settings.isCompassEnabled()
                || settings.isMyLocationButtonEnabled() || settings.isRotateGesturesEnabled() || googleMap.isBuildingsEnabled());

        // The first child of R.id.map is the label showing the title, and clicking it builds the
        // directions intent.
        TextView label = (TextView) ((ViewGroup) activity.findViewById(R.id.map)).getChildAt(0);
        assertEquals("Pantai Parangtritis", label.getText().toString());
        label.performClick();
        Intent directions = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The destination in the address is the lat and lng extras joined by a comma.
        assertEquals("http://maps.google.com/maps?daddr=-8.0253,110.3294", directions.getDataString());

        // When the title equals the app's txt_my_location string, the same click starts nothing.
        NewDetailDestinationActivity mine = open(RuntimeEnvironment.getApplication().getString(R.string.txt_my_location));
        ((ViewGroup) mine.findViewById(R.id.map)).getChildAt(0).performClick();
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void webScreenShowsTheAddress() {
        // The address goes in the jendela extra, and the WebView must load it unchanged.
        ShowWebActivity activity = Robolectric.buildActivity(ShowWebActivity.class,
                new Intent().putExtra("jendela", "https://smartcity.example/")).setup().get();
        assertEquals("https://smartcity.example/", shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
