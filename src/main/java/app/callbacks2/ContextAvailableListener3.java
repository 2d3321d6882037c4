/*
 * Context-available callback that calls its owner's injectOnce as soon as the activity has a
 * Context.
 */
package app.callbacks2;

import android.content.Context;

public final class ContextAvailableListener3 implements androidx.activity.contextaware.OnContextAvailableListener {

    public final InjectableActivity owner;

    public ContextAvailableListener3(InjectableActivity injectableActivity) {
        this.owner = injectableActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        owner.injectOnce();
    }
}
