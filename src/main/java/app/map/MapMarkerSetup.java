package app.map;

import app.callbacks.x0_2;

import android.os.RemoteException;
import android.util.Log;

import app.events.ComposeHelpers;

import bf.c_2;

import cf.b_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.fragmentactivities.GoogleMapFragment;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Configures the map when it's ready: enables the location layer and places the marker.
 */
public final class MapMarkerSetup implements c_2 {

  public final GoogleMapFragment fragment;

  public MapMarkerSetup(GoogleMapFragment gmf) {
    this.fragment = gmf;
  }

  /**
   * Runs once the map is ready. The location layer is turned on only when fine location is
   * granted; 0 is PERMISSION_GRANTED.
   */
  @Override
  public void c(bf.a_2 onMapReadyEvent) {
    GoogleMapFragment self = this.fragment;
    int checkLoc = androidx.core.content.ContextCompat.checkSelfPermission(self.getActivity(), "android.permission.ACCESS_FINE_LOCATION");
    b_2 googleMap = onMapReadyEvent.a;
    if (checkLoc == 0) {
      try {
        googleMap.t0();
      } catch (RemoteException re) {
        // RemoteException is checked, so it is wrapped and rethrown unchecked.
        throw new RuntimeRemoteException(re);
      }
    }
    Place place = self.place;
    // A marker is placed only when the place and both coordinates are non-null.
    if (place != null) {
      Double placeLat = place.getLat();
      if (placeLat != null) {
        Double lng = self.place.getLng();
        if (lng != null) {
          lng = self.place.getLng();
          LatLng position = new LatLng(self.place.getLat(), lng);
          try {
            MarkerOptions mo = new MarkerOptions();
            mo.b = position;
            mo.f = 0.5f;
            mo.g = 0.75f;
            mo.e = ComposeHelpers.fromBitmap(self.markerIcon);
            onMapReadyEvent.a(mo);
            onMapReadyEvent.c(x0_2.H0(position, 15.0f));

            qe.b_2 zoomUpdate;
            try {
              cf.a_2 factory = x0_2.b;
              String err = "CameraUpdateFactory is not initialized";
              Preconditions.checkNotNull(factory, err);
              qe.b_2 update = factory.K(5.0f);
              Preconditions.checkNotNull(update);
              zoomUpdate = update;
            } catch (RemoteException re) {
              throw new RuntimeRemoteException(re);
            }
            try {
              googleMap.N(zoomUpdate, null);
            } catch (RemoteException re) {
              throw new RuntimeRemoteException(re);
            }
          } catch (Exception e) {
            Log.e("GoogleMapFragment", "Exception: ", e);
          }
        }
      }
    }
  }
}
