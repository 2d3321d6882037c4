package com.soltator.views;

import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.sdk.InitializationNotifier;

/**
 * Work posted to the main thread; the type says which. Type 2 tells the ad SDK's initialization
 * listener that initialization succeeded, once.
 */
public final class ViewRefresher implements Runnable {

    private final Object target;
    private final int type;

    public ViewRefresher(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 2) {
            InitializationNotifier notifier = (InitializationNotifier) target;
            InitializationNotifier.b = true;
            InitializationNotifier.c = false;
            if (notifier.a != null) {
                notifier.a.e(InitializationStatus.SUCCEEDED);
                notifier.a = null;
            }
            return;
        }
        throw new IllegalArgumentException("Unknown type " + type);
    }
}
