/*
 * Moves the cart to the address picked in the finder and opens the address form with that address
 * filled in. run sends a blocking PUT of the cart with the picked country, state and zip, so it
 * has to run off the main thread. The result is then posted to the main thread. There the loading
 * state ends, and the screen either shows the error or stores the new cart and opens the prefilled
 * form.
 */
package com.soltator.helpers;

import android.location.Address;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.CartAddressCallback;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Ships the cart to the address the user picked in the address finder: writes its country,
 * state and zip into the cart, then opens the address form prefilled with the address.
 */
public final class AddressLookupTask implements Runnable {
    public final AddressFinderActivity activity;
    public final CartCounter.CartCallback callback;
    public final CartBackend cart;
    public final String country;
    public final String state;
    public final String zip;

    public AddressLookupTask(AddressFinderActivity activity, CartCounter.CartCallback callback, CartBackend cart, String country, String state, String zip) {
        this.activity = activity;
        this.callback = callback;
        this.cart = cart;
        this.country = country;
        this.state = state;
        this.zip = zip;
    }

    @Override
    public void run() {
        CartBackend updated = null;
        String error = null;
        try {
            // Only the destination changes; the ice pack choice is carried over from the current
            // cart.
            PutCartBody body = new PutCartBody(null, country, state, cart.ice_pack, zip, null, null);
            Response<CartBackend> response = ApiClient.getService().updateCart(cart.id, body, CartCounter.getCartId(), null, null).execute();
            if (response.isSuccessful() && response.body() != null) {
                updated = response.body();
            } else {
                // A failed status or an empty body both count as failure, with CartCounter's error
                // text.
                error = CartCounter.errorText(response);
            }
        } catch (IOException e) {
            // On a network failure the exception's message, which may be null, becomes the
            // snackbar text.
            error = e.getMessage();
        }
        // Final copies let the main-thread runnable capture the outcome.
        final CartBackend result = updated;
        final String message = error;
        CartCounter.onMainThread(new Runnable() {
            @Override
            public void run() {
                // The activity may have closed while the request ran; its views are not touched
                // then.
                if (activity.isFinishing()) {
                    return;
                }
                activity.setLoading(false);
                if (result == null) {
                    MessageHelper.showSnackbar(activity, message);
                    return;
                }
                CartCounter.update(result);
                activity.cart = result;
                activity.openAddressForm(fields(), false);
            }
        });
    }

    private HashMap<String, String> fields() {
        HashMap<String, String> fields = new HashMap<>();
        fields.put("country", country);
        fields.put("state", state);
        fields.put("zip", zip);
        // City and street are filled in only when the callback carries a geocoded address.
        if (callback instanceof CartAddressCallback) {
            Address address = ((CartAddressCallback) callback).address;
            fields.put("city", address.getLocality());
            // getMaxAddressLineIndex is -1 for an address with no lines, so the street stays null.
            fields.put("street", address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
        }
        return fields;
    }
}
