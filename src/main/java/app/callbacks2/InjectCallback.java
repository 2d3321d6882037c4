package app.callbacks2;

import android.content.Context;

import app.contextaware.ContextAvailableListener;

/**
 * Defers injecting the owner until a Context is available.
 */
public final class InjectCallback implements ContextAvailableListener {
    public final PremiumSessionHandler owner;

    public InjectCallback(PremiumSessionHandler premiumSessionHandler) {
        owner = premiumSessionHandler;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Every call is forwarded, so repeat protection is left to inject.
        owner.inject();
    }
}
