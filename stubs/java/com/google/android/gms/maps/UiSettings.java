/* Stand-in for com.google.android.gms.maps.UiSettings: the settings are only kept. */
package com.google.android.gms.maps;

/**
 * Each setter only stores its flag and changes no map, unlike the library, where it shows or hides
 * that control or gesture.
 */
public final class UiSettings {
    private boolean zoomControls = true;
    private boolean zoomGestures = true;
    private boolean compass = true;
    private boolean myLocationButton = true;
    private boolean rotateGestures = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }
}
