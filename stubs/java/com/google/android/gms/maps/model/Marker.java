/*
 * Stand-in written for this project: replaces com.google.android.gms.maps.model.Marker of the
 * Google Maps Android API (Play services), which no registry serves here.
 */
package com.google.android.gms.maps.model;

/**
 * A marker placed on a map by GoogleMap.addMarker.
 */
public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
