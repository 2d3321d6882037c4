/*
 * Decides what add-to-cart needs next from the quantity picker once the shipping country's address
 * format has loaded. If the format has a state field and no state is known, the user is sent to
 * choose a shipping destination. Else, if it has a postcode field and no postcode is known, a
 * postcode entry screen opens. Otherwise the checkout arguments go straight to the fragment's pay
 * helper. The picker is dismissed in the first two cases only.
 */
package com.soltator.fragments;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.InputZipCodeBottomSheetActivity;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ShipToHelper;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.views.R;

public final class AddressCheckCallback implements CartCounter.AddressLookupListener {
    public final QuantityPickerBottomSheetDialogFragment2 fragment;
    public final String stateCode;
    public final QuantityPickerBottomSheetDialogFragment2.CheckoutArgs checkoutArgs;
    public final String zipCode;

    public AddressCheckCallback(QuantityPickerBottomSheetDialogFragment2 fragment, String stateCode, QuantityPickerBottomSheetDialogFragment2.CheckoutArgs checkoutArgs, String zipCode) {
        this.fragment = fragment;
        this.stateCode = stateCode;
        this.checkoutArgs = checkoutArgs;
        this.zipCode = zipCode;
    }

    @Override
    public final void onError(String message) {
        // A failed lookup only shows a generic error toast; the picker stays open and nothing
        // reaches checkout.
        CoreApplication.showToast(R.string.error);
    }

    @Override
    public final void onAddressLoaded(AddressFormat addressFormat) {
        // The answer arrives asynchronously, so it is dropped if the fragment has been removed in
        // the meantime.
        if (fragment.isAdded() && !fragment.isDetached()) {
            ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
            // State is checked before postcode, so when both are missing only the destination
            // picker opens.
            if (ShipToHelper.hasStateField(shipTo) && TextUtils.isEmpty(stateCode)) {
                ShipToHelper.startSelectShippingDestination(fragment.getActivity(), fragment.fromScreen, "Add to cart", fragment.shippingCountry, false, checkoutArgs, fragment.cart != null ? Long.valueOf(fragment.cart.id) : null, null);
                fragment.dismiss();
            } else if (ShipToHelper.hasZipField(shipTo) && TextUtils.isEmpty(zipCode)) {
                Context activity = fragment.getActivity();
                Long cartId = fragment.cart != null ? Long.valueOf(fragment.cart.id) : null;
                Intent intent = new Intent(activity, InputZipCodeBottomSheetActivity.class);
                // A null checkout argument, country or cart id is left out of the intent rather
                // than put as an extra.
                if (checkoutArgs != null) {
                    intent.putExtra("arg_model", checkoutArgs);
                }
                if (fragment.shippingCountry != null) {
                    intent.putExtra("countryCode", fragment.shippingCountry);
                }
                intent.putExtra("source_string", "Add to cart");
                intent.putExtra("ARG_FROM_PILL", false);
                if (cartId != null) {
                    intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
                }
                activity.startActivity(intent);
                fragment.dismiss();
            } else {
                // Every field the format asks for is already known, so checkout continues and the
                // picker stays open.
                fragment.payHelper.setItemListener(checkoutArgs);
            }
        }
    }
}
