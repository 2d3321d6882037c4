package app.clicks;

import android.content.Context;

/**
 * Context-available listener that calls injectActivity on its InjectableStyleDetailActivity, so
 * injection runs once that activity has a context.
 */
public final class FragmentContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableStyleDetailActivity host;

    public FragmentContextListener(InjectableStyleDetailActivity injectableStyleDetailActivity) {
        host = injectableStyleDetailActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        host.injectActivity();
    }
}
