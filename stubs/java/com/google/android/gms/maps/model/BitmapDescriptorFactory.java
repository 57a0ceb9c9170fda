/* Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    public static final float HUE_ROSE = 330f;

    /**
     * Works before maps are initialized, unlike the library, which throws then.
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
