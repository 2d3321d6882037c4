/*
 * Calls injectDependencies on the stored Hilt_PremiumSiSuActivity as soon as a context becomes
 * available. The supplied context is ignored.
 */
package app.callbacks2;

import android.content.Context;

import com.soltator.activities.Hilt_PremiumSiSuActivity;

public final class PremiumActivityContextCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_PremiumSiSuActivity activity;

    public PremiumActivityContextCallback(Hilt_PremiumSiSuActivity premiumActivity) {
        this.activity = premiumActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectDependencies();
    }
}
