/*
 * Retrofit callback for placing a purchase order from a BaseGooglePayActivity. On a successful
 * response it stores the order on the activity, tracks the placement, and then either opens the
 * payment confirmation URL or goes straight to order confirmation, depending on the order status.
 * Network failures and unsuccessful responses hide the progress indicator and show an error
 * message.
 */
package app.callbacks2;

import android.content.Intent;
import android.net.Uri;

import app.helpers.AppUtils;
import checkout.GooglePayHelper;
import com.soltator.activities.BaseGooglePayActivity;
import com.soltator.activities.WebViewActivity;
import com.soltator.helpers.ConfigKey;
import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.views.R;

public final class PurchaseOrderCallback implements retrofit2.Callback<PurchaseOrderFull> {
    public final BaseGooglePayActivity activity;
    /**
     * Request body that was sent; it is passed on to the order confirmation screen.
     */
    public final PurchaseOrderBody body;

    public PurchaseOrderCallback(BaseGooglePayActivity paramBaseGooglePayActivity, PurchaseOrderBody paramPurchaseOrderBody) {
        this.activity = paramBaseGooglePayActivity;
        this.body = paramPurchaseOrderBody;
    }

    @Override
    public final void onFailure(retrofit2.Call<PurchaseOrderFull> paramCall, Throwable paramThrowable) {
        int i = BaseGooglePayActivity.defaultInt;
        this.activity.hideProgress();
        this.activity.showError(this.activity.getString(R.string.oops_error));
    }

    @Override
    public final void onResponse(retrofit2.Call<PurchaseOrderFull> paramCall, retrofit2.Response<PurchaseOrderFull> paramApiResponse) {
        int i = BaseGooglePayActivity.defaultInt;
        if (paramApiResponse.isSuccessful()) {
            // The activity keeps the returned order, and the code below reads its status and
            // pay_confirm_url from it.
            this.activity.purchaseOrder = paramApiResponse.body();
            GooglePayHelper.trackPlaceOrder(this.activity.cartBackend, true);
            // The constant is checked first, so an order with a null status goes to order
            // confirmation instead of throwing.
            if (Status.Awaiting_Payment_Auth.equals(this.activity.purchaseOrder.status)) {
                Intent intent;
                // A remote config value of exactly 1 opens the URL inside WebViewActivity; any
                // other value, 0 included, hands it to an external ACTION_VIEW handler.
                if (RemoteConfigHelper.getInstance().getLong(ConfigKey.android_pay_confirm_url_in_webview) == 1L) {
                    intent = new Intent(this.activity, WebViewActivity.class);
                    intent.putExtra("web_url", this.activity.purchaseOrder.pay_confirm_url);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.purchaseOrder.pay_confirm_url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }
                this.activity.startActivity(intent);
                // Marks that a payment result is still expected. The progress indicator is not
                // hidden on this path.
                this.activity.resultPending.set(true);
                return;
            }
            // Orders that need no payment authorization go straight to confirmation, with the
            // cart, the sent body, the order and the activity's address and navigation state.
            GooglePayHelper.openOrderConfirmation(this.activity, this.activity.cartBackend, this.body, this.activity.purchaseOrder, this.activity.paymentFlowHandler, this.activity.cartBackend.id, this.activity.addressIntentData, this.activity.addressFormat, this.activity.navigator);
            return;
        }
        this.activity.hideProgress();
        // For non-2xx responses, the message comes from the parsed error body when it holds an
        // error; otherwise the generic oops text is shown.
        ErrorResponse errorResponse = AppUtils.parseErrorFromResponse(paramApiResponse);
        String message = this.activity.getString(R.string.oops_error);
        if ((errorResponse != null) && (errorResponse.getError() != null)) {
            message = errorResponse.getError().getMessage();
        }
        this.activity.showError(message);
    }
}
