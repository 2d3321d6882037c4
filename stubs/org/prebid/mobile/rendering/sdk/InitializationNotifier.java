// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): reports the end of SDK initialization to the app's listener.
package org.prebid.mobile.rendering.sdk;

import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

public class InitializationNotifier {
    /** Whether the SDK finished initializing. */
    public static volatile boolean b;
    /** Whether an initialization is running. */
    public static volatile boolean c;

    /** The listener to tell; cleared once told. */
    public SdkInitializationListener a;

    public InitializationNotifier(SdkInitializationListener listener) {
        this.a = listener;
        c = true;
    }

    /** Runs the task on the main thread. */
    public static void a(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
