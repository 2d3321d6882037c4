package com.soltator.helpers;

import android.app.Activity;

import com.soltator.CoreApplication;

/**
 * Makes a zip code the user's own ("pref_key_" + field) and writes it into the carts shipped to
 * country, or into cartId alone when given. On success the listener is asked to resend it.
 */
public final class ZipRequestTask implements Runnable {
    public final Activity activity;
    public final CartCounter.ZipSubmitListener listener;
    public final String field;
    public final String value;
    public final String country;
    public final Long cartId;

    public ZipRequestTask(Activity activity, CartCounter.ZipSubmitListener listener, String field, String value, String country, Long cartId) {
        this.activity = activity;
        this.listener = listener;
        this.field = field;
        this.value = value;
        this.country = country;
        this.cartId = cartId;
    }

    @Override
    public void run() {
        CoreApplication.instance.getWineListPreferences().edit().putString("pref_key_" + field, value).apply();
        final CartCounter.FieldUpdate update = CartCounter.updateShippingField(country, field, value, cartId);
        CartCounter.onMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                if (update.success) {
                    listener.onRequestRetry();
                } else {
                    listener.onRequestFailed(update.appMessage, update.serverMessage);
                }
            }
        });
    }
}
