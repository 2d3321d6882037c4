/*
 * Handles the address-format result during checkout by comparing the state and zip in the form
 * with the values stored on the activity's cart. When the address or a shipping prefill differs,
 * it sends a cart update through the activity's cart API. The response either refreshes the cart
 * or resets the shipping fields. Each path, including errors, hides the activity's loading
 * indicator. All cart data is read through the shared CheckoutActivity, whose cart must be set
 * before these methods run.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.helpers.AddressValidator;
import com.soltator.helpers.CartCounter;
import com.soltator.helpers.ShipToHelper;
import com.soltator.helpers.MessageHelper;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.AddressPrecision;
import com.soltator.requestbodies.CartContext;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import checkout.CheckoutFormController;
import app.helpers.AppUtils;

public final class AddressFormatCallback implements CartCounter.CartUpdateCallback {
    /**
     * Activity whose cart, form fields and cart API are read and updated, and which receives all
     * loading, snackbar and field-reset feedback.
     */
    public final CheckoutActivity activity;
    /**
     * Country chosen in the form; when it is null or empty, the cart's stored shipping_country is
     * sent instead.
     */
    public final String country;
    public final CheckoutActivity.ShippingCallback callback;

    public AddressFormatCallback(CheckoutActivity.ShippingCallback callback, CheckoutActivity activity, String country) {
        this.activity = activity;
        this.country = country;
        this.callback = callback;
    }

    @Override
    public final void onError(String string) {
        final CheckoutActivity activity = this.activity;
        activity.hideLoading();
        MessageHelper.showSnackbar(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
        this.callback.getClass();
    }

    @Override
    public final void onAddressFormat(AddressFormat addressFormat) {
        // Stays null unless a shipping prefill is applied, in which case the update asks for FULL
        // precision.
        AddressPrecision precision = null;
        ShipTo shipTo = null;

        if (addressFormat != null) {
            // The new format takes over the prefill the activity already holds, so the prefill
            // check below looks at that prefill; when addressFormat is null, shipTo stays null.
            addressFormat.prefill = this.activity.addressFormat.prefill;
            shipTo = addressFormat.ship_to;
        }

        // Current form values; each is used only if AddressValidator.shouldApply accepts it
        // against the cart's stored value and it is non-empty.
        String newState = this.activity.getFieldValue("state");
        String newZip = this.activity.getFieldValue("zip");

        boolean stateApplicable = AddressValidator.shouldApply(newState,
                this.activity.cart.shipping_state);
        boolean zipApplicable = AddressValidator.shouldApply(newZip,
                this.activity.cart.shipping_zip);

        CartBackend cartBackend = this.activity.cart;

        boolean addressChanged = AddressValidator.hasAddressChanged(cartBackend, newState, newZip, this.country);
        boolean prefillChanged = CheckoutFormController.hasShippingPrefill(addressFormat);

        // When neither the address nor the prefill changed, no request is made: the else branch
        // clears the address error and hides loading.
        if (addressChanged || prefillChanged) {

            // A changed address with restricted shipping options drops the chosen carrier and pickup location
            boolean resetCarrier = addressChanged
                    && (ShipToHelper.hasZipField(shipTo) || ShipToHelper.hasStateField(shipTo));

            String couponCode = null;

            // The cart's existing coupon code is copied into the update body; with no coupon
            // discount the code stays null.
            Coupon coupon = this.activity.cart.coupon_discount;

            if (coupon != null) couponCode = coupon.code;

            String shippingCountry = this.country;
            if (this.country == null || this.country.isEmpty()) {
                shippingCountry = this.activity.cart.shipping_country;
            }

            String shippingState;
            // Example: the cart holds state CA and the form holds NY; if shouldApply accepts NY,
            // NY is sent. An empty or rejected form value resends CA unchanged. The zip below
            // follows the same rule.
            if (stateApplicable && newState != null && !newState.isEmpty()) {
                shippingState = newState;
            } else {
                shippingState = this.activity.cart.shipping_state;
            }

            String shippingZip;
            if (zipApplicable && newZip != null && !newZip.isEmpty()) {
                shippingZip = newZip;
            } else {
                shippingZip = this.activity.cart.shipping_zip;
            }

            // Carrier and pickup location go out as null when resetCarrier is true, otherwise the
            // cart's current choices are kept; the ice pack flag is always copied from the cart.
            PutCartBody putCartBody = new PutCartBody(couponCode, shippingCountry, shippingState,
                    this.activity.cart.ice_pack, shippingZip,
                    resetCarrier ? null : this.activity.cart.carrier_service_system_id,
                    resetCarrier ? null : this.activity.cart.pickup_location_id);

            // A prefill also sets the global CartCounter.updatingCart flag and attaches the
            // prefilled shipping address, which needs a non-null addressFormat with a prefill.
            if (prefillChanged) {
                CartCounter.updatingCart = true;
                precision = AddressPrecision.FULL;
                putCartBody.setShippingAddress(addressFormat.prefill.getShipping().address);
            }

            // The call is asynchronous, so loading stays visible until one of the callbacks below
            // hides it.
            retrofit2.Call<CartBackend> call = this.activity.cartApi.updateCart(
                    this.activity.cart.id,
                    putCartBody,
                    CartContext.CHECKOUT,
                    precision,
                    this.activity.getCartRequestSource()
            );

            call.enqueue(new retrofit2.Callback<CartBackend>() {
                @Override
                public final void onResponse(retrofit2.Call<CartBackend> call, retrofit2.Response<CartBackend> response) {
                    activity.hideLoading();
                    // On success the returned cart goes to onCartUpdated and any address error is
                    // cleared; deliverySection may be null, hence the check.
                    if (response.isSuccessful()) {
                        activity.onCartUpdated(response.body());
                        if (activity.deliverySection != null) {
                            activity.deliverySection.addressInfoField.removeErrorMessages();
                        }
                        callback.getClass();
                    } else {
                        // The server's own error message is preferred; cart_update_failed is shown
                        // when the error body cannot be parsed or has no message.
                        ErrorResponse error = AppUtils.parseErrorFromResponse(response);
                        String message = activity.getString(R.string.cart_update_failed);
                        if (error != null && error.getError() != null && !TextUtils
                                .isEmpty(error.getError().getMessage())) {
                            message = error.getError().getMessage();
                        }
                        MessageHelper.showSnackbar(activity, message);
                        // After a rejected update the form's shipping fields are reset and the
                        // order summary is redrawn, so the screen shows the cart's last stored
                        // values.
                        activity.resetShippingFields();
                        callback.getClass();
                        activity.updateOrderSummary();
                    }
                }

                @Override
                public final void onFailure(retrofit2.Call<CartBackend> call, Throwable t) {
                    activity.hideLoading();
                    MessageHelper.showSnackbar(activity, activity.getString(R.string.cart_update_failed));
                    activity.resetShippingFields();
                    callback.getClass();
                    activity.updateOrderSummary();
                }
            });
        } else {
            this.activity.hideLoading();
            if (this.activity.deliverySection != null) {
                this.activity.deliverySection.addressInfoField.removeErrorMessages();
            }
            this.callback.getClass();
        }
    }
}
