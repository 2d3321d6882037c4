package app.clicks;

import android.content.Context;

public final class ActivityContextListener implements e.b_2 {
    public final BaseShoppingCartActivity host;

    public ActivityContextListener(BaseShoppingCartActivity baseShoppingCartActivity) {
        host = baseShoppingCartActivity;
    }

    /**
     * Runs when the activity's context becomes available. It injects the host once.
     */
    @Override
    public final void a(Context context) {
        host.injectIfNeeded();
    }
}
