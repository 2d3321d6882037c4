/*
 * Calls the owner's injectDependencies when its context becomes available;
 * PreferenceProfileDetailBase guards that call with a flag, so only the first call injects.
 */
package app.clicks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListenerTwo implements OnContextAvailableListener {
    public final PreferenceProfileDetailBase owner;

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.injectDependencies();
    }

    public ContextAvailableListenerTwo(PreferenceProfileDetailBase preferenceProfileDetailBase) {
        this.owner = preferenceProfileDetailBase;
    }
}
