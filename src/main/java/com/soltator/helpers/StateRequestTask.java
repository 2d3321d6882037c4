/*
 * Saves a chosen shipping field value, then reports the cart update's outcome on the main thread.
 * The preferences are written first with apply(). CartCounter.updateShippingField is then called
 * directly inside run, and its FieldUpdate decides whether the callback's onSuccess or onFailure
 * fires through CartCounter.onMainThread. For example, field "state" writes the keys
 * "pref_key_state" and "pref_key_state_name".
 */
package com.soltator.helpers;

import android.app.Activity;
import android.content.SharedPreferences;

import com.soltator.CoreApplication;

/**
 * Makes a shipping field (e.g. "state") the user's own: stores it as "pref_key_" + field with
 * its display name, and writes it into the carts shipped to country. Reports on the main thread.
 */
public final class StateRequestTask implements Runnable {
    public final Activity activity;
    public final CartCounter.Callback callback;
    public final String field;
    public final String value;
    public final String country;
    public final String displayName;

    public StateRequestTask(Activity activity, CartCounter.Callback callback, String field, String value, String country, String displayName) {
        this.activity = activity;
        this.callback = callback;
        this.field = field;
        this.value = value;
        this.country = country;
        this.displayName = displayName;
    }

    @Override
    public void run() {
        SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        preferences.edit()
                .putString("pref_key_" + field, value)
                .putString("pref_key_" + field + "_name", displayName)
                .apply();
        // This is final so the posted Runnable can read the result after run has gone on.
        final CartCounter.FieldUpdate update = CartCounter.updateShippingField(country, field, value, null);
        CartCounter.onMainThread(new Runnable() {
            @Override
            public void run() {
                // Reporting is skipped only for a finishing activity; a null activity still gets
                // the callback.
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                if (update.success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(update.appMessage, update.serverMessage);
                }
            }
        });
    }
}
