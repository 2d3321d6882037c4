/*
 * Sets up the add-place map once it is ready. It stores the map on the activity and, when either
 * location permission is granted, shows the user's position and centers the camera on the last
 * known location. That location comes from the fused location API, using the apiClient of a
 * GoogleSignInHelper2. Any exception during the lookup or the camera moves is logged and sent to
 * Crashlytics. Whatever happened before, buildings are then turned off and a click listener is
 * installed.
 */
package app.callbacks2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.RemoteException;
import android.util.Log;

import app.maps.AddPlaceMapListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.activities.AddPlaceActivity;
import com.soltator.helpers.GoogleSignInHelper2;

public final class MapReadyCallback implements OnMapReadyCallback {

    public final AddPlaceActivity activity;

    public MapReadyCallback(AddPlaceActivity addPlaceActivity) {
        this.activity = addPlaceActivity;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        AddPlaceActivity addPlaceActivity = this.activity;
        addPlaceActivity.googleMap = map;
        // Either fine or coarse permission turns on the my-location layer, but the location lookup
        // below also needs fine permission.
        if (androidx.core.content.ContextCompat.checkSelfPermission(addPlaceActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || androidx.core.content.ContextCompat.checkSelfPermission(addPlaceActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GoogleMap googleMap = addPlaceActivity.googleMap;
            googleMap.setMyLocationEnabled(true);
            GoogleSignInHelper2 locationHelper = new GoogleSignInHelper2(addPlaceActivity);
            locationHelper.connect2();
            try {
                Context baseContext = addPlaceActivity.getBaseContext();
                Location lastLocation;
                // Without an apiClient after connect2, or without fine permission, lastLocation is
                // left null.
                if (locationHelper.apiClient != null
                        && androidx.core.content.ContextCompat.checkSelfPermission(baseContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    lastLocation = LocationServices.FusedLocationApi.getLastLocation(locationHelper.apiClient);
                } else {
                    lastLocation = null;
                }
                // Jump to the last known location, then animate to a closer zoom.
                addPlaceActivity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 13.0F));
                LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                // The animation keeps the same coordinates but zooms from 13 to 17, with tilt and
                // bearing of 0.
                CameraPosition position = new CameraPosition(latLng, 17.0F, 0.0F, 0.0F);
                GoogleMap currentMap = addPlaceActivity.googleMap;
                // Throws if the update factory has not been initialized.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
                currentMap.animateCamera(cameraUpdate);
            } catch (Exception e) {
                Log.e("AddPlaceActivity", "Exception: " + e);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // These steps run with or without location permission, and after any caught exception.
        GoogleMap googleMap = addPlaceActivity.googleMap;
        googleMap.setBuildingsEnabled(false);
        GoogleMap listenerMap = addPlaceActivity.googleMap;
        // Map clicks go to an AddPlaceMapListener bound to the same activity.
        AddPlaceMapListener mapListener = new AddPlaceMapListener(addPlaceActivity);
        listenerMap.setOnMapClickListener(mapListener);
    }
}
