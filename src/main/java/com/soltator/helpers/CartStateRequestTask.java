package com.soltator.helpers;

import android.app.Activity;

/**
 * Writes a shipping field (e.g. "state") into every cart shipped to country, then reports to
 * the listener on the main thread.
 */
public final class CartStateRequestTask implements Runnable {
    public final String country;
    public final String field;
    public final String value;
    public final Activity activity;
    public final CartCounter.Listener listener;
    public final int retries;

    public CartStateRequestTask(String country, String field, String value, Activity activity, CartCounter.Listener listener, int retries) {
        this.country = country;
        this.field = field;
        this.value = value;
        this.activity = activity;
        this.listener = listener;
        this.retries = retries;
    }

    @Override
    public void run() {
        final CartCounter.FieldUpdate update = CartCounter.updateShippingField(country, field, value, null, retries);
        CartCounter.onMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                // Success posts CartOperationFinishedEvent first, which reopens the cart that asked.
                new ResultDispatcher(update.success, listener, update.results, update.appMessage, update.serverMessage).run();
            }
        });
    }
}
