/* Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps API, not served here): no tiles. */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0f);
    private boolean buildingsEnabled = true;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** A label in the MapView's middle, tinted with the hue; a tap clicks the info window. */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        TextView label = new TextView(mapView.getContext());
        label.setText(marker.getTitle());
        label.setTextColor(Color.BLACK);
        label.setPadding(16, 8, 16, 8);
        float hue = options.getIcon() != null ? options.getIcon().getHue() : 0f;
        label.setBackgroundColor(Color.HSVToColor(new float[]{hue, 0.5f, 1f}));
        label.setOnClickListener(v -> {
            if (onInfoWindowClickListener != null) {
                onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        // Each label sits at the MapView's centre whatever the marker's position, so later labels
        // cover earlier ones; Google Maps draws each marker at its LatLng.
        mapView.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mapView.setPadding(left, top, right, bottom);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }
}
