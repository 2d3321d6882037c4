package t;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltator.helpers.RemoteConfigHelper;

/**
 * Background work after the remote config was activated. kind 15: the helper gets its analytics
 * instance, after which its logEvent calls are sent (they are dropped while it is null).
 */
public final class v_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public v_2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15:
                ((RemoteConfigHelper) target).analytics = FirebaseAnalytics.getInstance((Context) argument);
                break;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
