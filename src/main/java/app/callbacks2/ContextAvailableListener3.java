package app.callbacks2;

import android.content.Context;

public final class ContextAvailableListener3 implements e.b_2 {

    public final InjectableActivity owner;

    public ContextAvailableListener3(InjectableActivity injectableActivity) {
        this.owner = injectableActivity;
    }

    @Override
    public final void a(Context context) {
        // Runs injection once the context becomes available. Repeat calls rely on injectOnce.
        owner.injectOnce();
    }
}
