/*
 * Fills the order confirmation screen from a loaded purchase order. Both callbacks hide the
 * loading view first. Data is written only for a successful response with a body while the
 * delivery section exists. A formatted shipping address is shown in the address field, and
 * shipping instructions fill the instructions field.
 */
package com.soltator.checkout.activities;

import android.view.View;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Shipping;
import com.soltator.views.TextUtils;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import checkout.DeliveryPaymentSection;

public final class PurchaseOrderLoadCallback implements retrofit2.Callback<PurchaseOrder> {
    public final OrderConfirmationActivity activity;

    public PurchaseOrderLoadCallback(OrderConfirmationActivity activity) {
        this.activity = activity;
    }

    /**
     * Only hides the loading indicator; no error is shown.
     */
    @Override
    public final void onFailure(retrofit2.Call<PurchaseOrder> call, Throwable t) {
        this.activity.binding.loading.setVisibility(View.GONE);
    }

    @Override
    public final void onResponse(retrofit2.Call<PurchaseOrder> call, retrofit2.Response<PurchaseOrder> response) {
        OrderConfirmationActivity activity = this.activity;
        activity.binding.loading.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            PurchaseOrder purchaseOrder = response.body();
            DeliveryPaymentSection deliveryPaymentSection = activity.deliveryPaymentController;
            // A null body or a missing delivery section leaves the screen as it is, apart from the
            // hidden loading view.
            if (deliveryPaymentSection != null && purchaseOrder != null) {
                Shipping shipping = purchaseOrder.shipping;
                // Shipping and its address may each be null; a missing one skips only the address,
                // and the instructions are still checked.
                if (shipping != null) {
                    Address address = shipping.address;
                    if (address != null) {
                        // This TextUtils is the app's views helper, which is why the platform
                        // TextUtils is written fully qualified in this class.
                        String formattedAddress = TextUtils.getFormattedAddress(address);
                        // The address field stays hidden unless the formatted address is
                        // non-empty.
                        if (!android.text.TextUtils.isEmpty(formattedAddress)) {
                            CustomTextInputFieldWithError addressInfoField = deliveryPaymentSection.addressInfoField;
                            addressInfoField.setVisibility(View.VISIBLE);
                            addressInfoField.setText(formattedAddress);
                        }
                    }
                }
                // Null or empty instructions leave the instructions field untouched.
                if (!android.text.TextUtils.isEmpty(purchaseOrder.shipping_instructions)) {
                    DeliveryPaymentSection section = activity.deliveryPaymentController;
                    String shippingInstructions = purchaseOrder.shipping_instructions;
                    section.instructionsField.setText(shippingInstructions);
                }
            }
        }
    }
}
