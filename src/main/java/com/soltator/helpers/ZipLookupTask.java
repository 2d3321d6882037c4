package com.soltator.helpers;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import app.events.CartOperationFinishedEvent;

/**
 * Writes a zip code (field "zip") into every cart shipped to country, then reports to the
 * listener on the main thread.
 */
public final class ZipLookupTask implements Runnable {
    public final String country;
    public final String field;
    public final String value;
    public final Activity activity;
    public final CartCounter.ZipCodeListener listener;
    public final int retries;

    public ZipLookupTask(String country, String field, String value, Activity activity, CartCounter.ZipCodeListener listener, int retries) {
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
                if (update.success) {
                    // The cart screen waiting for the zip code opens the cart again.
                    EventBus.getDefault().post(new CartOperationFinishedEvent());
                    listener.onRequestSucceeded();
                } else {
                    listener.onRequestFailed(update.appMessage, update.serverMessage, update.results);
                }
            }
        });
    }
}
