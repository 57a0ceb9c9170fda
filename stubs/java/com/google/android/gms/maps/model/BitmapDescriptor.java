/*
 * Stand-in written for this project: replaces com.google.android.gms.maps.model.BitmapDescriptor
 * of the Google Maps Android API (Play services), which no registry serves here.
 */
package com.google.android.gms.maps.model;

/**
 * A marker icon. The stand-in's only icon is the default marker in a hue, drawn as the colour of
 * the marker's label.
 */
public final class BitmapDescriptor {
    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    /** Colour hue in degrees, 0 to 360. */
    public float getHue() {
        return hue;
    }
}
