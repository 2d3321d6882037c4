package com.soltator.helpers;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.address.AddressFormat;

import app.callbacks2.PositionClickListener;

import java.util.Map;

/**
 * Answers the address-format lookup of the ship-to picker: once the country's format is known, a
 * list's ship-to header is set to open the picker; the shipping destination screen (with the region
 * names as state filters) opens at once where there is no list, or no country stored.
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
        if (recyclerView != null) {
            // A list screen: its ship-to header (while it shows) opens the pill's picker; the picker
            // opens by itself only while no country is stored.
            if (newShipToHeader instanceof TextView && shipToHeaderTriggerPos != null) {
                if (helper.shipToScrollListener != null) {
                    recyclerView.removeOnScrollListener(helper.shipToScrollListener);
                }
                helper.shipToScrollListener = new ShipToScrollListener(activity, shipToHeaderTriggerPos, (TextView) newShipToHeader, new PositionClickListener(8, activity, countryCode));
                recyclerView.addOnScrollListener(helper.shipToScrollListener);
            }
            if (!countryCode.isEmpty()) {
                return;
            }
        }
        ShipToHelper.startSelectShippingDestination(activity, scanSource, "Ship-to", countryCode, newShipToHeader != null, null, null, stateFilters);
    }

    @Override
    public void onFailure(String message) {
        Log.w("CountryPickCallback", "Address format not loaded: " + message);
    }
}
