/*
 * Retrofit callback for cancelling a purchase order. On a successful response it logs the cancel,
 * hands the returned order to the parent, hides progress and shows a confirmation dialog. An
 * unsuccessful response and a network failure both go to the parent's shared cancel-failure
 * handler.
 */
package app.clicks;

import app.analytics.AnalyticsTracker;

import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.OrderHistoryParent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OrderCancelCallback implements Callback<PurchaseOrder> {
    public final PurchaseOrder    order;
    public final OrderHistoryParent parent;

    public OrderCancelCallback(OrderHistoryParent parent, PurchaseOrder order) {
        this.parent = parent;
        this.order  = order;
    }

    @Override
    public final void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
        if (response.isSuccessful()) {
            // Logs the id of the order held since construction, not the id from the response body.
            AnalyticsTracker.getInstance()
                    .trackEvent(AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_CANCEL_DONE, "Order id", order.id);

            // The body is passed on as is, so the parent receives null if a successful response
            // has no body.
            parent.onOrderNotNew(response.body());
            parent.hideProgress();
            NotificationDialogFragment newFragment = NotificationDialogFragment.newInstance(0, parent.getString(R.string.order_cancelled), parent.getString(R.string.order_cancelled_confirmation));
            newFragment.show(parent.getSupportFragmentManager(), "CancelConfirm");
        } else {
            OrderHistoryParent.showCancelFailure(parent);
        }
    }

    @Override
    public final void onFailure(Call<PurchaseOrder> call, Throwable t) {
        OrderHistoryParent.showCancelFailure(parent);
    }
}
