package app.clicks;

import android.content.Context;

public final class FragmentContextListener implements e.b_2 {
    public final InjectableStyleDetailActivity host;

    public FragmentContextListener(InjectableStyleDetailActivity injectableStyleDetailActivity) {
        host = injectableStyleDetailActivity;
    }

    /**
     * Injects the host once its context becomes available.
     */
    @Override
    public final void a(Context context) {
        host.injectIfNeeded();
    }
}
