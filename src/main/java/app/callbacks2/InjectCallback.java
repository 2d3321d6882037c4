/*
 * Calls the owner's inject method once a context becomes available, so injection can be tied to
 * the activity's context-available callback.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectCallback implements OnContextAvailableListener {
    public final PremiumSessionHandler owner;

    public InjectCallback(PremiumSessionHandler premiumSessionHandler) {
        owner = premiumSessionHandler;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.inject();
    }
}
