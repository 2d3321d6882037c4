package com.soltator.checkout.activities;

import com.soltator.CoreApplication;

import app.helpers.AppUtils;

public final class WineClubSubscribeCallback implements q40.d_2<p00.d0_2> {
    public final WineClubOrderSummaryActivity.PaymentMethodCallback outer;

    public WineClubSubscribeCallback(WineClubOrderSummaryActivity.PaymentMethodCallback outer) {
        this.outer = outer;
    }

    /**
     * Hides loading, then shows the throwable's message as a toast.
     */
    @Override
    public final void g(q40.b_2<p00.d0_2> call, Throwable t) {
        int i = WineClubOrderSummaryActivity.DEFAULT_OFFSET;
        this.outer.activity.hideLoading();
        CoreApplication.showToast(t.getMessage());
    }

    @Override
    public final void d(q40.b_2<p00.d0_2> call, q40.y_2<p00.d0_2> response) {
        final int i = WineClubOrderSummaryActivity.DEFAULT_OFFSET;
        WineClubOrderSummaryActivity.PaymentMethodCallback callback = this.outer;
        // When response.d() is true, the order is confirmed without hiding loading here; otherwise
        // the parsed error message is shown as a toast.
        if (response.d()) {
            callback.activity.onOrderConfirmed(null);
        } else {
            callback.activity.hideLoading();
            CoreApplication.showToast(AppUtils.parseErrorFromResponse(response).getError().message);
        }
    }
}
