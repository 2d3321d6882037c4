/*
 * Handles the server's reply to CartSummaryView.applyCoupon. The loading indicator is hidden
 * first, and the stored voucher code is cleared first when requested. A successful reply replaces
 * the owner's cart and classifies the coupon as valid or invalid by whether the cart carries a
 * coupon code. An error reply is turned into a message for the checkout screen. Each outcome with
 * a known result is tracked with the entered code.
 */
package checkout;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.analytics.AnalyticsTracker;
import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.helpers.AppUtils;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.CheckoutActivity;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CouponApplyCallback implements Callback<CartBackend> {
    public final String couponCode;
    public final boolean showProgress;
    public final CartSummaryView owner;

    public CouponApplyCallback(CartSummaryView owner, boolean showProgress, String couponCode) {
        this.owner = owner;
        this.showProgress = showProgress;
        this.couponCode = couponCode;
    }

    @Override
    public final void onResponse(Call<CartBackend> call, Response<CartBackend> apiResponse) {
        boolean showProgress = this.showProgress;
        CartSummaryView owner = this.owner;
        // Clearing happens before the outcome is known, so the stored code is dropped for valid
        // and rejected coupons alike.
        if (showProgress) {
            owner.prefs.clearVoucherCode();
        }
        owner.callback.hideLoading();
        boolean isSuccessful = apiResponse.isSuccessful();
        String couponCode = this.couponCode;
        if (isSuccessful) {
            // The cart is replaced before any checks, so later requests build on the server's
            // version even when the coupon was rejected.
            Coupon coupon_discount = (owner.cart = apiResponse.body()).coupon_discount;
            if (coupon_discount != null) {
                // A coupon object with no code means the server rejected it and put the reason in
                // its message.
                if (TextUtils.isEmpty(coupon_discount.code)) {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON, "Result", "Invalid", "Message", owner.cart.coupon_discount.message, "Promo Code", couponCode);
                    String message = owner.cart.coupon_discount.message;
                    AlertDialog dialog = owner.dialog;
                    // Shown whether or not the dialog has been displayed before.
                    dialog.setMessage(message);
                    dialog.show();
                } else {
                    // Only the remove button is shown here; the add button and the entry frame
                    // keep their state.
                    owner.removeCouponButton.setVisibility(View.VISIBLE);
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON, "Result", "Valid", "Message", owner.cart.coupon_discount.message, "Promo Code", couponCode);
                }
            }
            // Runs for valid, invalid and absent coupons, so the screen always receives the new
            // cart.
            owner.callback.onCartUpdated(owner.cart);
        } else if (apiResponse.errorBody() != null) {
            ErrorResponse response = AppUtils.parseErrorFromResponse(apiResponse);
            String message;
            if (response != null && response.getError() != null) {
                message = response.getError().getMessage();
            } else {
                // Falls back to a generic string when the error body cannot be parsed or carries
                // no error.
                message = owner.context.getString(R.string.oops_error);
            }
            ((CheckoutActivity) owner.navigator).showError(message);
            AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.CHECKOUT_FLOW_BUTTON_APPLY_COUPON, "Result", "Invalid", "Message", message, "Promo Code", couponCode);
        }
    }

    @Override
    public final void onFailure(Call<CartBackend> call, Throwable error) {
        // On a network failure the loading indicator is hidden and nothing is shown or tracked.
        owner.callback.hideLoading();
    }
}
