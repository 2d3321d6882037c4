/*
 * Forwards the activity's context-available callback to BaseShoppingCartActivity.injectIfNeeded,
 * so the hosting cart screen gets its dependencies once a context exists.
 */
package app.clicks;

import android.content.Context;

public final class ActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseShoppingCartActivity host;

    public ActivityContextListener(BaseShoppingCartActivity baseShoppingCartActivity) {
        host = baseShoppingCartActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        host.injectIfNeeded();
    }
}
