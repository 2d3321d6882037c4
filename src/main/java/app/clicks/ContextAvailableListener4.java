/*
 * Once the activity's context becomes available, calls the owner's injectDependencies; the owner's
 * injected flag makes any repeated call do nothing.
 */
package app.clicks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener4 implements OnContextAvailableListener {
    public final MixedCaseBaseActivity owner;

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.injectDependencies();
    }

    public ContextAvailableListener4(MixedCaseBaseActivity mixedCaseBaseActivity) {
        this.owner = mixedCaseBaseActivity;
    }
}
