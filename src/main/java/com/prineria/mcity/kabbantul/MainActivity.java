/*
 * Runs at launch and writes a latitude, a longitude and a two-letter language code to the default
 * preferences before HomeFragment is put in the container. The location is the system's last fix,
 * and the device is not asked for a fresh one. These preferences outlive this screen. The
 * favorites action reads the stored coordinates back as doubles and sends them to
 * FavoritedActivity as "lat" and "lng".
 */
package com.prineria.mcity.kabbantul;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.HomeFragment;

/**
 * The start: stores the device location and the language as preferences, then shows HomeFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // HomeFragment and EventActivity parse these as doubles, so they are always written; without
        // a known location the last stored one stays, or 0 on the first start.
        Location location = getLastKnownLocation();
        if (location != null) {
            // String.valueOf keeps the full double, so Double.parseDouble later reads back exactly
            // the value stored here.
            AppUtils.setPreference(this, "latitude", String.valueOf(location.getLatitude()));
            AppUtils.setPreference(this, "longitude", String.valueOf(location.getLongitude()));
        } else if (AppUtils.getPreference(this, "latitude") == null) {
            // Only latitude is checked because the two keys are always written together.
            AppUtils.setPreference(this, "latitude", "0");
            AppUtils.setPreference(this, "longitude", "0");
        }
        // Indonesian is "in" on older Java and Android versions.
        String language = Locale.getDefault().getLanguage();
        // Any language other than Indonesian is stored as "en".
        AppUtils.setPreference(this, "bahasa", language.equals("in") || language.equals("id") ? "id" : "en");

        // After a configuration change the fragment manager restores HomeFragment itself;
        // replacing it again would discard that restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        }
    }

    /**
     * The GPS provider's last fix, else the network provider's; null without one or without
     * permission.
     */
    private Location getLastKnownLocation() {
        // Without fine-location permission the system is asked for it and this start goes on with
        // no location. The answer comes back asynchronously, so a grant is first used the next
        // time onCreate runs.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // GPS is tried first and the network fix is the fallback; both are null when no provider
        // has a fix yet.
        return gps != null ? gps : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorite) {
            // onCreate writes both preferences before this menu can appear, so parseDouble always
            // gets a number here.
            startActivity(new Intent(this, FavoritedActivity.class)
                    .putExtra("lat", Double.parseDouble(AppUtils.getPreference(this, "latitude")))
                    .putExtra("lng", Double.parseDouble(AppUtils.getPreference(this, "longitude"))));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
