/*
 * Fills the detail screen from the launching intent: the title goes into the header text, and the
 * map fragment is created only the first time the activity is created.
 */
package com.prineria.mcity.kabbantul;

import android.os.Bundle;
import android.widget.TextView;

import unnamed.LocationMapFragment;

/**
 * Place detail: the place's title above its map. The extras are handed on to LocationMapFragment,
 * which reads "lat", "lng" and "title".
 */
public class NewDetailDestinationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail_destination);
        ((TextView) findViewById(R.id.txt_title_detail)).setText(getIntent().getStringExtra("title"));

        // After a configuration change the fragment manager restores the map fragment with its
        // arguments, so adding it again would stack a second map.
        if (savedInstanceState == null) {
            LocationMapFragment mapFragment = new LocationMapFragment();
            mapFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.map_container, mapFragment).commit();
        }
    }
}
