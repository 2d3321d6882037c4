/*
 * Turns the result of the address finder's country check into an action on the activity. Loading
 * is stopped first. A successful check of a supported country starts an address lookup on a
 * background thread for the address given at construction. An unsupported country, a server error
 * and any other result each show a snackbar instead.
 */
package com.soltator.checkout.activities;

import android.location.Address;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.soltator.checkout.R;
import com.soltator.helpers.AddressLookupTask;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.MessageHelper;
import com.soltator.helpers.Result;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;
import checkout.viewmodels.AddressFinderViewModel;

public final class AddressFinderResultObserver implements Observer {
    public final AddressFinderCallback callback;
    public final Address address;

    public AddressFinderResultObserver(AddressFinderCallback addressFinderCallback, Address address) {
        this.callback = addressFinderCallback;
        this.address = address;
    }

    @Override
    public final void onChanged(Object obj) {
        final Result resource = (Result) obj;
        final AddressFinderCallback addressFinderCallback = this.callback;
        addressFinderCallback.getClass();
        int i = AddressFinderActivity.DEFAULT_INDEX;
        // Runs before any branch, so the loading state is cleared on success, on error and on
        // results that show nothing.
        addressFinderCallback.activity.setLoading(false);
        AddressFinderActivity activity = addressFinderCallback.activity;
        if (resource instanceof Result.Success) {
            // The body is a pair whose first value is the check result. A value other than the
            // two handled below shows nothing.
            Object second = ((Pair) ((Result.Success) resource).getBody()).getFirst();
            if (second == AddressFinderViewModel.CountryState.COUNTRY_SUPPORTED) {
                // Only this branch reads the stored address. The same activity and cart go both
                // into the lookup task and into its callback.
                CartBackend cartBackend = activity.cart;
                Address address = this.address;
                String countryCode = address.getCountryCode();
                // The state code is not read from the address directly; it is worked out from the
                // admin area and country code, using the activity's resources.
                String stateCode = com.soltator.databasemanager.othermodels.Address.getStateCode(address.getAdminArea(),
                        address.getCountryCode(), activity.getResources());
                String postalCode = address.getPostalCode();
                CartAddressCallback cartCallback = new CartAddressCallback(address, activity, cartBackend);
                ArrayList<CartBackend> carts = CartCounter.carts;
                // Each supported result gets its own single-thread executor. The shutdown call
                // lets the queued lookup still run, after which the thread ends; onChanged returns
                // without waiting.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new AddressLookupTask(activity, cartCallback, cartBackend, countryCode, stateCode, postalCode));
                executor.shutdown();
            } else if (second == AddressFinderViewModel.CountryState.COUNTRY_NOT_SUPPORTED) {
                MessageHelper.showSnackbar(activity, activity.getString(R.string.cart_country_not_supported));
            }
        } else if (resource instanceof Result.ServerError) {
            String error = ((Result.ServerError) resource).getError();
            // A null or empty server message falls back to the generic oops_error text, so the
            // snackbar is never blank.
            if (TextUtils.isEmpty(error)) {
                error = activity.getString(R.string.oops_error);
            }
            MessageHelper.showSnackbar(activity, error);
        } else {
            // Reached for any other Result type and also for a null value, since instanceof is
            // false for null.
            MessageHelper.showSnackbar(activity, activity.getString(R.string.error));
        }
    }
}
