/*
 * Relays the AndroidX context-available event to the stored FollowingsInjectingActivity by calling
 * its injectOnce(). Any guard against repeated injection is left to that method.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextReadyListenerSecond implements OnContextAvailableListener {
    public final FollowingsInjectingActivity activity;
    
    public ContextReadyListenerSecond(final FollowingsInjectingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onContextAvailable(final Context context) {
        this.activity.injectOnce();
    }
}
