/*
 * Stand-in written for this project: replaces com.google.android.gms.maps.OnMapReadyCallback of
 * the Google Maps Android API (Play services), which no registry serves here.
 */
package com.google.android.gms.maps;

/**
 * Gets the map once MapView.getMapAsync has it ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
