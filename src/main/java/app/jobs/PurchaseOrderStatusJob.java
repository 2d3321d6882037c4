/*
 * Polls the server for one purchase order until its status is New, Confirmed or Cancelled, then
 * posts that status as a StatusMessage. Other statuses and failed requests throw, and
 * shouldReRunOnThrowable reruns the job after 3 seconds up to the retry limit. When the job is
 * cancelled, onCancel posts a StatusMessage with a null status.
 */
package app.jobs;

import android.util.Log;

import com.soltator.jsonModels.PurchaseOrder;

import app.events.StatusMessage;
import app.helpers2.RequestStatus;

public final class PurchaseOrderStatusJob extends BaseApiJob {
    public final String orderId;

    public PurchaseOrderStatusJob(final String orderId) {
        super(PurchaseOrderStatusJob.class.getSimpleName());
        this.orderId = orderId;
    }

    @Override
    public void onRun() throws Throwable {
        retrofit2.Response response = RequestStatus.createRestInterface().getPurchaseOrder(orderId).execute();
        if (response.isSuccessful()) {

            final PurchaseOrder order = (PurchaseOrder) response.body();

            switch (order.status) {
                case New:
                case Confirmed:
                case Cancelled:
                    postEvent(new StatusMessage(order.status, orderId));
                    break;
                default:
                    throw new Throwable("Status still not NEW...");
            }
        } else {
            throw new Throwable("Order status request failed: " + response.code());
        }
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
        Log.w("b0", "Order status never became NEW");

        // Listeners tell this outcome apart by the null status.
        postEvent(new StatusMessage(null, orderId));
    }

    @Override
    public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Example: with the limit of 3, the first two failures rerun the job after 3000 ms and the
        // third cancels it.
        if (runCount >= maxRunCount) {
            return com.birbit.android.jobqueue.RetryConstraint.CANCEL;
        }
        final com.birbit.android.jobqueue.RetryConstraint retry = new com.birbit.android.jobqueue.RetryConstraint(true);
        retry.setNewDelayInMs(3000L);
        return retry;
    }

    @Override
    public int getRetryLimit() {
        return 3;
    }
}
