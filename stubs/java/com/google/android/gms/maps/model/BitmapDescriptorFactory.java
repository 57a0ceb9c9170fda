/*
 * Stand-in written for this project: replaces
 * com.google.android.gms.maps.model.BitmapDescriptorFactory of the Google Maps Android API (Play
 * services), which no registry serves here.
 */
package com.google.android.gms.maps.model;

/**
 * Makes marker icons.
 */
public final class BitmapDescriptorFactory {
    public static final float HUE_ROSE = 330f;

    private BitmapDescriptorFactory() {
    }

    /** The default marker coloured with the given hue in degrees. */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
