package com.soltator.helpers;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.address.AddressFormat;

import java.util.Map;

/**
 * Answers the address-format lookup of the ship-to picker: once the country's format is known, the
 * shipping destination screen opens with the region names as state filters.
 */
public final class CountryPickCallback implements CartCounter.ShippingCallback {
    public final ShipToHelper helper;
    public final Map<String, String> regionNamesMap;
    public final ScanSource scanSource;
    public final Activity activity;
    public final RecyclerView recyclerView;
    public final View newShipToHeader;
    public final Float shipToHeaderTriggerPos;

    public CountryPickCallback(ShipToHelper helper, Map<String, String> regionNamesMap, ScanSource scanSource, Activity activity, RecyclerView recyclerView, View newShipToHeader, Float shipToHeaderTriggerPos) {
        this.helper = helper;
        this.regionNamesMap = regionNamesMap;
        this.scanSource = scanSource;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.newShipToHeader = newShipToHeader;
        this.shipToHeaderTriggerPos = shipToHeaderTriggerPos;
    }

    @Override
    public void onShipToResolved(AddressFormat addressFormat) {
        if (activity.isFinishing()) {
            return;
        }
        String countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "");
        // Region names filter the states only where the format asks for a state.
        Map<String, String> stateFilters = addressFormat != null && ShipToHelper.hasStateField(addressFormat.ship_to) ? regionNamesMap : null;
        ShipToHelper.startSelectShippingDestination(activity, scanSource, "Ship-to", countryCode, newShipToHeader != null, null, null, stateFilters);
    }

    @Override
    public void onFailure(String message) {
        Log.w("CountryPickCallback", "Address format not loaded: " + message);
    }
}
