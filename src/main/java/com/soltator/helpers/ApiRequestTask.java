package com.soltator.helpers;

import android.app.Activity;

/**
 * Writes a shipping field (e.g. "state") into one cart, or into all carts when cartId is null,
 * then reports to the listener on the main thread.
 */
public final class ApiRequestTask implements Runnable {
    public final Long cartId;
    public final String field;
    public final String value;
    public final Activity activity;
    public final CartCounter.Listener listener;
    public final int retries;

    public ApiRequestTask(Long cartId, String field, String value, Activity activity, CartCounter.Listener listener, int retries) {
        this.cartId = cartId;
        this.field = field;
        this.value = value;
        this.activity = activity;
        this.listener = listener;
        this.retries = retries;
    }

    @Override
    public void run() {
        final CartCounter.FieldUpdate update = CartCounter.updateShippingField(null, field, value, cartId, retries);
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
