/*
 * Click handler on the order confirmation screen. It starts the activity named
 * FetchOneTimeTokenAndLaunchUrl with no extras attached.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.view.View;

import app.callbacks5.ViewClickListener;

public final class OrderConfirmationClickListener implements ViewClickListener {
    public final OrderConfirmationActivity activity;

    public OrderConfirmationClickListener(OrderConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final OrderConfirmationActivity activity = this.activity;
        int i = OrderConfirmationActivity.DEFAULT_VALUE;
        Intent localIntent = new Intent();
        // Launching by class name means no compile-time reference to that activity is needed.
        localIntent.setClassName(activity, "com.soltator.activities.FetchOneTimeTokenAndLaunchUrl");
        activity.startActivity(localIntent);
    }
}
