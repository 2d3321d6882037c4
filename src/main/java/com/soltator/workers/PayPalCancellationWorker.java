/*
 * Cancels a purchase order by sending a cancel body with status Cancelled and the order's
 * cancellation token. It then posts a StatusMessage carrying that status on the default EventBus.
 * The order id and token travel as work input under the keys written by enqueueCancellation and
 * read back in performWork.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;
import com.soltator.retrofit.ApiClient;

import app.events.StatusMessage;

import strings.StringUtils;

import org.greenrobot.eventbus.EventBus;
import androidx.work.ExistingWorkPolicy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PayPalCancellationWorker extends ConnectedWorker {
    public PayPalCancellationWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    public static void enqueueCancellation(String purchaseOrderId, String cancellationToken) {
        Map<String, Object> input = new HashMap<>();
        input.put("purchase_order_id", purchaseOrderId);
        input.put("cancellation_token", cancellationToken);

        // The unique work name is built from the worker name and the order id. REPLACE therefore
        // replaces only a pending cancellation for the same order, and cancellations for different
        // orders can be queued side by side.
        enqueueWork(
                StringUtils.concat("PayPalCancellationWorker", purchaseOrderId),
                new Data.Builder().putAll(input).build(),
                PayPalCancellationWorker.class,
                ExistingWorkPolicy.REPLACE
        );
    }

    @Override
    public final ListenableWorker.Result performWork() {
        String purchaseOrderId = getInputData().getString("purchase_order_id");
        String cancellationToken = getInputData().getString("cancellation_token");
        try {
            Status status;
            // Execute the cancel purchase order call
            PurchaseOrderCancelBody purchaseOrderCancelBody = new PurchaseOrderCancelBody();
            // The same Cancelled value is set on the body and kept in status, so the event reports
            // what was sent.
            status = purchaseOrderCancelBody.status = Status.Cancelled;

            purchaseOrderCancelBody.cancellation_type_id = 5;

            // The response is not read; once the call returns without an exception, the Cancelled
            // event is posted and the worker reports success.
            ApiClient.getService().updatePurchaseOrder(purchaseOrderId, cancellationToken, purchaseOrderCancelBody).execute();

            // Post an event with the new status
            EventBus.getDefault().post(new StatusMessage(status, purchaseOrderId));
        } catch (IOException ex) {
            Log.e("PayPalCancellationWorker", "IOException", ex);
            // On an IOException no event is posted and the whole cancellation is tried again
            // later.
            return new ListenableWorker.Result.Retry();
        }

        return new ListenableWorker.Result.Success();
    }
}
