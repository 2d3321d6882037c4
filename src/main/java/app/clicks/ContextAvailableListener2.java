/*
 * Triggers the owner's dependency injection as soon as the activity's context becomes available.
 * FetchVintageInfoBaseActivity registers it in its constructor, and its injected flag turns any
 * repeat call into a no-op.
 */
package app.clicks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener2 implements OnContextAvailableListener {
    public final FetchVintageInfoBaseActivity owner;

    public ContextAvailableListener2(FetchVintageInfoBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.injectDependencies();
    }
}
