/*
 * Handles the outcome of a cart request made for a chosen shipping state, acting on the
 * SelectShippingDestinationActivity2 reached through the adapter. Both outcomes hide progress
 * first. A failure keeps the screen open with an error dialog only when the activity's own cart is
 * reported as failed. In any other failure, and in a success without checkout arguments, it may
 * set an OK result and then finishes. A success with checkout arguments passes them on with the
 * new state code instead of finishing.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Intent;

import app.analytics.AnalyticsTracker;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.helpers.MessageHelper;
import com.soltator.helpers.CartCounter;

import java.util.Map;

public final class CartRequestCallback implements CartCounter.Listener {

    public final SelectShippingDestinationActivity2.ShippingStateAdapter adapter;
    public final String stateCode;

    public CartRequestCallback(SelectShippingDestinationActivity2.ShippingStateAdapter adapter, String stateCode) {
        this.adapter = adapter;
        this.stateCode = stateCode;
    }

    @Override
    public final void onFailure(String appMessage, String serverMessage, Map results) {
        SelectShippingDestinationActivity2.ShippingStateAdapter owner = adapter;
        owner.getActivity().hideProgress();
        SelectShippingDestinationActivity2 activity = owner.getActivity();
        if (!activity.fromPill) {
            Long cartId = activity.shoppingCartId;
            // The dialog path needs all three conditions: the screen was not opened from the pill,
            // shoppingCartId is non-null and present as a key in results, and that key maps to
            // false. For example, with shoppingCartId 42, results {42=false} shows the dialog and
            // returns, while {42=true} or {7=false} falls through and closes the screen.
            if (cartId != null && results.containsKey(cartId) && !(Boolean) results.get(owner.getActivity().shoppingCartId)) {
                SelectShippingDestinationActivity2 failedActivity = owner.getActivity();
                failedActivity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", failedActivity.source, "Action", "Fail-cart",
                        "App Message: " + appMessage + " <--> Server message: " + serverMessage);
                MessageHelper.showErrorDialog(owner.getActivity(), serverMessage);
                return;
            }
        }
        // In every other case the screen closes. It returns RESULT_OK with the origin screen
        // only when the user state was updated.
        if (owner.getActivity().isLoaded) {
            Intent intent = new Intent();
            intent.putExtra("FROM_SCREEN", owner.getActivity().fromScreen);
            intent.putExtra("ARG_USER_STATE_UPDATED", owner.getActivity().isLoaded);
            owner.getActivity().setResult(Activity.RESULT_OK, intent);
        }
        owner.getActivity().supportFinishAfterTransition();
    }

    @Override
    public final void onSuccess() {
        SelectShippingDestinationActivity2.ShippingStateAdapter owner = adapter;
        SelectShippingDestinationActivity2 activity = owner.getActivity();
        activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", activity.source, "Action", "Success");
        SelectShippingDestinationActivity2 resultActivity = owner.getActivity();
        resultActivity.hideProgress();
        // When argModel is set, the chosen stateCode is written into it before setItemListener
        // gets it, and this branch does not finish the activity.
        QuantityPickerBottomSheetDialogFragment2.CheckoutArgs request = resultActivity.argModel;
        if (request != null) {
            request.stateCode = stateCode;
            resultActivity.setItemListener(request);
        } else {
            // The ARG_USER_STATE_UPDATED extra is written only inside this check, so whenever it
            // is sent it carries true.
            if (resultActivity.isLoaded) {
                Intent intent = new Intent();
                intent.putExtra("FROM_SCREEN", resultActivity.fromScreen);
                intent.putExtra("ARG_USER_STATE_UPDATED", resultActivity.isLoaded);
                resultActivity.setResult(Activity.RESULT_OK, intent);
            }
            resultActivity.supportFinishAfterTransition();
        }
    }
}
