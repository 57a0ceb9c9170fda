/*
 * Stand-in written for this project: replaces com.google.android.gms.maps.model.MarkerOptions of
 * the Google Maps Android API (Play services), which no registry serves here.
 */
package com.google.android.gms.maps.model;

/**
 * What a marker is made from; the setters chain.
 */
public final class MarkerOptions {
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Null when no icon was set. */
    public BitmapDescriptor getIcon() {
        return icon;
    }
}
