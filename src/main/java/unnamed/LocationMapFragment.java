/*
 * Shows a map centred on one place, whose "lat", "lng" and "title" are read from the fragment
 * arguments in onCreate. onViewCreated forwards create and resume to the MapView and requests the
 * map asynchronously. onMapReady then places a rose marker, moves the camera to zoom 16 and turns
 * off several gestures and controls. Tapping the marker's info window opens directions to the
 * place unless the marker's title equals the "my location" string. onDestroyView forwards destroy
 * to the MapView.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prineria.mcity.kabbantul.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A simple {@link Fragment} subclass.
 */
public class LocationMapFragment extends Fragment implements OnMapReadyCallback {

    MapView mapView;
    GoogleMap googleMap;
    private double latitude;
    private double longitude;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must not be null; a missing "lat" or "lng" key reads as 0.0.
        latitude = getArguments().getDouble("lat");
        longitude = getArguments().getDouble("lng");
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Gets the MapView from the XML layout and creates it
        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        mapView.onResume();// needed to get the map to display immediately

        // When the map is ready, this fragment's onMapReady receives it.
        mapView.getMapAsync(this);

    }

    @Override
    public void onDestroyView() {
        // A MapView depends on its host to forward lifecycle calls; destroy is passed on before
        // the fragment's view is torn down.
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        MarkerOptions location  = new MarkerOptions().position(new LatLng(latitude, longitude)).title(title);
        location.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
        googleMap.addMarker(location);
        // Moves the camera without animation, so the marker is in view as soon as the map appears.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16f));
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setZoomGesturesEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.setBuildingsEnabled(false);
        // 100 pixels of bottom padding shrink the area the camera centres on, so the marker
        // appears 50 pixels above the view's middle.
        googleMap.setPadding(0, 0, 0, 100);
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // The title comparison ignores case. The directions link uses this fragment's
                // coordinates as the destination, not the tapped marker's position.
                if(!marker.getTitle().equalsIgnoreCase(getString(R.string.txt_my_location))){
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?daddr="+latitude+","+longitude));
                    startActivity(intent);
                }

            }
        });
        // Check if we were successful in obtaining the map.
        if (googleMap == null) {
           AppUtils.showToast(getActivity(), "Sorry! unable to create maps");
        }
    }
}
