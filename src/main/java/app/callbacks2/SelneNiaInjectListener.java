/*
 * Connects the activity's context-available event to SelneNiaBaseActivity.injectDependencies,
 * which triggers its one-time injection.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SelneNiaInjectListener implements OnContextAvailableListener {

    public final SelneNiaBaseActivity host;

    public SelneNiaInjectListener(SelneNiaBaseActivity activity) {
        this.host = activity;
    }

    @Override
    public final void onContextAvailable(Context ctx) {
        host.injectDependencies();
    }
}
