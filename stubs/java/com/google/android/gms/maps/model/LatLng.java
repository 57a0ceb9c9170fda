/*
 * Stand-in written for this project: replaces com.google.android.gms.maps.model.LatLng of the
 * Google Maps Android API (Play services), which no registry serves here.
 */
package com.google.android.gms.maps.model;

/**
 * A point on the earth in degrees.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
