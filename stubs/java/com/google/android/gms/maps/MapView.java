/*
 * Stand-in written for this project: replaces com.google.android.gms.maps.MapView of the Google
 * Maps Android API (Play services), which no registry serves here.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view holding a plain GoogleMap: a flat background with the markers' labels on it.
 */
public class MapView extends FrameLayout {
    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE5E3DF);
    }

    /** Makes the map. The stand-in keeps no state, so the saved state is not read. */
    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
    }

    /** The stand-in has nothing to start or stop. */
    public void onResume() {
    }

    /** Hands the map (made in onCreate) to the callback from the main thread's queue. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
