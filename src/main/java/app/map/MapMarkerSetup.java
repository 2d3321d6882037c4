/*
 * Prepares a Google map for a fragment's place once the map reports ready. It turns on the
 * my-location layer when fine location is granted. Then, if the place has both coordinates, it
 * adds a marker with the fragment's icon and zooms the camera onto it. The place and icon are read
 * from the fragment at that moment, so they must be set before the map is ready.
 */
package app.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.util.Log;

import app.events.ComposeHelpers;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.fragmentactivities.GoogleMapFragment;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Configures the map when it's ready: enables the location layer and places the marker.
 */
public final class MapMarkerSetup implements OnMapReadyCallback {

  public final GoogleMapFragment fragment;

  public MapMarkerSetup(GoogleMapFragment gmf) {
    this.fragment = gmf;
  }

  /**
   * Runs once the map is ready. The location layer is turned on only when fine location is
   * granted.
   */
  @Override
  public void onMapReady(GoogleMap onMapReadyEvent) {
    GoogleMapFragment self = this.fragment;
    int checkLoc = androidx.core.content.ContextCompat.checkSelfPermission(self.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
    GoogleMap googleMap = onMapReadyEvent;
    // Enabling the layer without this permission would throw a SecurityException.
    if (checkLoc == PackageManager.PERMISSION_GRANTED) {
      googleMap.setMyLocationEnabled(true);
    }
    Place place = self.place;
    if (place != null) {
      Double placeLat = place.getLat();
      if (placeLat != null) {
        Double lng = self.place.getLng();
        // The marker and camera steps run only when place, latitude and longitude are all
        // non-null.
        if (lng != null) {
          lng = self.place.getLng();
          LatLng position = new LatLng(self.place.getLat(), lng);
          try {
            MarkerOptions mo = new MarkerOptions();
            mo.position(position);
            // Anchors the icon at its horizontal centre, three quarters of the way down.
            mo.anchor(0.5f, 0.75f);
            mo.icon(ComposeHelpers.fromBitmap(self.markerIcon));
            onMapReadyEvent.addMarker(mo);
            onMapReadyEvent.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0f));

            // Throws if the update factory has not been initialized.
            CameraUpdate zoomUpdate = CameraUpdateFactory.zoomBy(5.0f);
            // After the jump to zoom 15, this animates 5 levels further in, towards 20 within the
            // map's limits. Exceptions here are only logged, so the marker stays even if a camera
            // step fails.
            googleMap.animateCamera(zoomUpdate, null);
          } catch (Exception e) {
            Log.e("GoogleMapFragment", "Exception: ", e);
          }
        }
      }
    }
  }
}
