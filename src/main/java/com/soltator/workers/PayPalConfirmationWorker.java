/*
 * Confirms a PayPal payment for the purchase order id in the input data and posts the order status
 * from the response as a StatusMessage. An error status is logged with the server's error body and
 * posted as Status.Unknown, and both cases report success.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;
import com.soltator.retrofit.ApiClient;

import app.events.StatusMessage;

import java.io.IOException;

import retrofit2.Response;

public class PayPalConfirmationWorker extends ConnectedWorker {
    public PayPalConfirmationWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final ListenableWorker.Result performWork() {
        String purchaseOrderId = getInputData().getString("purchase_order_id");

        try {
            // The confirmation call sends an empty Object as its body; only the order id
            // identifies the payment.
            Response<PurchaseOrderFull> response = ApiClient.getService()
                    .confirmPayPalPayment(purchaseOrderId, new Object()).execute();

            if(response.isSuccessful()) {
                postEvent(new StatusMessage(
                        response.body().status,
                        purchaseOrderId
                ));
            } else {
                // Reading the error body can itself throw an IOException, which the catch below
                // turns into a retry without posting the Unknown status.
                Log.e("PayPalConfirmationWorker", response.errorBody().string());
                postEvent(new StatusMessage(Status.Unknown, purchaseOrderId));
            }

        } catch (IOException ex) {
            Log.e("PayPalConfirmationWorker", "IOException", ex);
            // Retry is returned only for an IOException, so the confirmation is sent again later.
            return new ListenableWorker.Result.Retry();
        }

        return new ListenableWorker.Result.Success();
    }
}
