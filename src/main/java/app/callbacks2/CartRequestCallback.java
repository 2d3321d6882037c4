package app.callbacks2;

import android.content.Intent;

import app.analytics.AnalyticsTracker;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.helpers.MessageHelper;
import com.soltator.helpers.CartCounter;

import java.util.Map;

/**
 * Handles the outcome of checking the cart after a shipping state is chosen.
 */
public final class CartRequestCallback implements CartCounter.Listener {

    public final ShippingStateActivity.ShippingStateAdapter adapter;
    public final String stateCode;

    public CartRequestCallback(ShippingStateActivity.ShippingStateAdapter adapter, String stateCode) {
        this.adapter = adapter;
        this.stateCode = stateCode;
    }

    @Override
    public final void onFailure(String appMessage, String serverMessage, Map results) {
        ShippingStateActivity.ShippingStateAdapter owner = adapter;
        owner.activity.hideProgress();
        ShippingStateActivity activity = owner.activity;
        if (!activity.skipCartCheck) {
            Long cartId = activity.cartId;
            // The screen stays open only when this cart's id is in the results with false. In that
            // case the failure is tracked and the server message is shown.
            if (cartId != null && results.containsKey(cartId) && !(Boolean) results.get(owner.activity.cartId)) {
                ShippingStateActivity failedActivity = owner.activity;
                failedActivity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", failedActivity.source, "Action", "Fail-cart",
                        android.support.v4.media.a_2.b("App Message: ", appMessage, " <--> Server message: ", serverMessage));
                MessageHelper.showErrorDialog(owner.activity, serverMessage);
                return;
            }
        }
        // In every other case the screen closes. It returns RESULT_OK (-1) with the origin screen
        // only when the user state was updated.
        if (owner.activity.userStateUpdated) {
            Intent intent = new Intent();
            intent.putExtra("FROM_SCREEN", owner.activity.fromScreen);
            intent.putExtra("ARG_USER_STATE_UPDATED", owner.activity.userStateUpdated);
            owner.activity.setResult(-1, intent);
        }
        owner.activity.supportFinishAfterTransition();
    }

    @Override
    public final void onSuccess() {
        ShippingStateActivity.ShippingStateAdapter owner = adapter;
        ShippingStateActivity activity = owner.activity;
        activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", activity.source, "Action", "Success");
        ShippingStateActivity resultActivity = owner.activity;
        resultActivity.hideProgress();
        QuantityPickerBottomSheetDialogFragment2.CheckoutArgs request = resultActivity.pendingRequest;
        // A pending cart request continues with the new state code instead of closing the screen.
        if (request != null) {
            request.stateCode = stateCode;
            resultActivity.proceed(request);
        } else {
            if (resultActivity.userStateUpdated) {
                Intent intent = new Intent();
                intent.putExtra("FROM_SCREEN", resultActivity.fromScreen);
                intent.putExtra("ARG_USER_STATE_UPDATED", resultActivity.userStateUpdated);
                resultActivity.setResult(-1, intent);
            }
            resultActivity.supportFinishAfterTransition();
        }
    }
}
