/*
 * Chooses the next address screen once the delivery country's address format arrives, and starts
 * it for a result. The observer is built with the cart, club, address data, country and origin. It
 * holds them unchanged and copies them into a new intent on each onChanged call. The activity that
 * gets the result tells the two screens apart by request code.
 */
package com.soltator.checkout.activities;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.Observer;
import app.model.search.AddressIntentData;
import com.soltator.jsonModels.address.AddressFormat;

/**
 * The intermediate delivery screen's address format has loaded: a country with an address finder
 * opens the finder (request 1003), any other (or a failed load) opens the delivery form
 * (request 1004). The cart, wine club, address data and origin are passed on.
 */
public class DeliveryFormatObserver implements Observer<AddressFormat> {
    private final Activity activity;
    private final long shoppingCartId;
    private final AddressIntentData addressIntentData;
    private final String countryCode;
    private final long wineClubId;
    private final String launchedFrom;

    public DeliveryFormatObserver(Activity activity, long shoppingCartId, AddressIntentData addressIntentData,
                                  String countryCode, long wineClubId, String launchedFrom) {
        this.activity = activity;
        this.shoppingCartId = shoppingCartId;
        this.addressIntentData = addressIntentData;
        this.countryCode = countryCode;
        this.wineClubId = wineClubId;
        this.launchedFrom = launchedFrom;
    }

    @Override
    public void onChanged(AddressFormat format) {
        // A null format counts as a failed load, so only a loaded format that carries
        // autocomplete_finder sends the user to the finder.
        boolean finder = format != null && format.autocomplete_finder != null;
        Intent intent = new Intent(activity, finder ? AddressFinderActivity.class : DeliveryAddressActivity.class);
        intent.putExtra("countryCode", countryCode);
        // The currency code is passed through from the intent that started the hosting activity.
        intent.putExtra("CurrencyCode", activity.getIntent().getStringExtra("CurrencyCode"));
        // Zero stands for no cart or no club here, so the extra is left out rather than sent as 0.
        if (shoppingCartId != 0) {
            intent.putExtra("ARG_SHOPPING_CART_ID", shoppingCartId);
        }
        if (wineClubId != 0) {
            intent.putExtra("wine_club_id", wineClubId);
        }
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressIntentData);
        intent.putExtra("ARG_LAUNCHED_FROM", launchedFrom);
        if (finder) {
            intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", format.autocomplete_finder);
        }
        activity.startActivityForResult(intent, finder ? 1003 : 1004);
    }
}
