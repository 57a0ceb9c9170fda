/*
 * Stand-in written for this project: replaces com.google.android.gms.maps.model.CameraPosition of
 * the Google Maps Android API (Play services), which no registry serves here.
 */
package com.google.android.gms.maps.model;

/**
 * Where the map looks: the point at its centre and the zoom level.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
