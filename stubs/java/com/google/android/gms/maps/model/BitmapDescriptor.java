/* Stand-in for com.google.android.gms.maps.model.BitmapDescriptor: a marker hue. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** Hue in degrees, 0 to 360. */
    public float getHue() {
        return hue;
    }
}
