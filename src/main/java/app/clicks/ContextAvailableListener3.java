/*
 * Calls the owning GrapePageDetailBaseActivity's injectDependencies when the context becomes
 * available, ignoring the context argument; the owner is fixed at construction.
 */
package app.clicks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener3 implements OnContextAvailableListener {
    public final GrapePageDetailBaseActivity owner;

    public ContextAvailableListener3(GrapePageDetailBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.injectDependencies();
    }
}
