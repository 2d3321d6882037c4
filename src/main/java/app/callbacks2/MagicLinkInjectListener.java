/*
 * Forwards the context-available callback to the host's injectDependencies, so injection runs as
 * soon as the activity has a context.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MagicLinkInjectListener implements OnContextAvailableListener {

    public final CompareWinesActivityBase host;
    
    public MagicLinkInjectListener(CompareWinesActivityBase activity) {
        this.host = activity;
    }


    @Override
    public final void onContextAvailable(Context context) {
        host.injectDependencies();
    }

}
