/*
 * Stand-in written for this project: replaces com.google.android.gms.maps.GoogleMap of the Google
 * Maps Android API (Play services), which no registry serves here.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A plain map with no tiles: it keeps the camera and shows each marker as a label (a TextView in
 * the MapView, text = the marker's title, coloured by its hue) placed by Web Mercator around the
 * camera target, which sits at the middle of the MapView's padded area. Tapping a label is a click
 * on the marker's info window.
 */
public class GoogleMap {

    /** Gets clicks on a marker's info window. */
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

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options.getPosition(), options.getTitle());
        TextView label = new TextView(mapView.getContext());
        label.setText(marker.getTitle());
        label.setTextColor(Color.BLACK);
        label.setPadding(16, 8, 16, 8);
        // The default marker is red (hue 0); the label is a light tint of the hue so the text reads.
        float hue = options.getIcon() != null ? options.getIcon().getHue() : 0f;
        label.setBackgroundColor(Color.HSVToColor(new float[]{hue, 0.5f, 1f}));
        label.setTag(marker);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        mapView.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        place(label);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        for (int i = 0; i < mapView.getChildCount(); i++) {
            place(mapView.getChildAt(i));
        }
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

    /** Padding of the MapView, so the camera target is the middle of the area inside it. */
    public void setPadding(int left, int top, int right, int bottom) {
        mapView.setPadding(left, top, right, bottom);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    /**
     * Moves a marker's label from the middle by its offset from the camera target: the world is
     * 256 dp wide at zoom 0 and doubles with each zoom level.
     */
    private void place(View label) {
        LatLng position = ((Marker) label.getTag()).getPosition();
        LatLng target = cameraPosition.target;
        double world = 256 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, cameraPosition.zoom);
        label.setTranslationX((float) ((position.longitude - target.longitude) / 360 * world));
        label.setTranslationY((float) ((mercatorY(target.latitude) - mercatorY(position.latitude)) * world));
    }

    /** Web Mercator height of a latitude, in world widths (positive north). */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
