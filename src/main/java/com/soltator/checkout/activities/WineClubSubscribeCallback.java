/*
 * Handles the wine club subscribe request for the order summary screen. It reaches the activity
 * through the outer field of the enclosing callback. A failed call hides loading and shows the
 * exception message as a toast.
 */
package com.soltator.checkout.activities;

import com.soltator.CoreApplication;

import app.helpers.AppUtils;

public final class WineClubSubscribeCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final WineClubOrderSummaryActivity.WineClubSubscribeCallback outer;

    public WineClubSubscribeCallback(WineClubOrderSummaryActivity.WineClubSubscribeCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        int i = WineClubOrderSummaryActivity.DEFAULT_OFFSET;
        // The activity is reached in two steps, through this callback's outer and then that
        // callback's outer.
        this.outer.outer.hideLoading();
        CoreApplication.showToast(t.getMessage());
    }

    @Override
    public final void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        final int i = WineClubOrderSummaryActivity.DEFAULT_OFFSET;
        WineClubOrderSummaryActivity.WineClubSubscribeCallback callback = this.outer;
        // When response.isSuccessful() is true, the order is confirmed without hiding loading here; otherwise
        // the parsed error message is shown as a toast.
        if (response.isSuccessful()) {
            callback.outer.onOrderConfirmed(null);
        } else {
            callback.outer.hideLoading();
            // Relies on the error body parsing into an error object that carries a message.
            CoreApplication.showToast(AppUtils.parseErrorFromResponse(response).getError().message);
        }
    }
}
