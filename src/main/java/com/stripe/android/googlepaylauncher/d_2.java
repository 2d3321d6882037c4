package com.stripe.android.googlepaylauncher;

import android.app.Activity;
import android.location.Address;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import app.locationpicker.LocationPickerFragment2;

/**
 * Activity results of the app's screens; kind says which screen registered it. Kind 1: the
 * location picker's address finder, which returns the chosen address text as "address".
 */
public final class d_2 implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind != 1) {
            return;
        }
        LocationPickerFragment2 fragment = (LocationPickerFragment2) target;
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        String address = result.getData().getStringExtra("address");
        if (address == null) {
            return;
        }
        if (fragment.searchEditText != null) {
            fragment.searchEditText.setText(address);
        }
        if (fragment.geocoder == null || fragment.map == null) {
            return;
        }
        try {
            List<Address> found = fragment.geocoder.getFromLocationName(address, 1);
            if (found != null && !found.isEmpty()) {
                // The camera comes to rest on the address, and the map's idle listener searches
                // the pickup locations around it.
                fragment.userSelectedPickup = false;
                Address place = found.get(0);
                fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(place.getLatitude(), place.getLongitude()), 14));
            }
        } catch (IOException e) {
            Log.w("LocationPicker", "geocoding failed", e);
        }
    }
}
