/*
 * Calls injectMembers on the wrapped InjectableFragmentActivity once the activity's context
 * becomes available. The Context argument itself is ignored.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener2 implements OnContextAvailableListener {
    public final InjectableFragmentActivity injector;

    public ContextAvailableListener2(InjectableFragmentActivity injectableFragmentActivity) {
        this.injector = injectableFragmentActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.injector.injectMembers();
    }
}
