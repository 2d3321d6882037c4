// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package ok;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

/** Foreground tracker: e is whether the app was in the foreground when last checked. */
public final class a_2 {
    public static final a_2 f = new a_2();

    public boolean c;
    public boolean e;
    public final Observer d = new Observer();

    public static final class Observer implements Application.ActivityLifecycleCallbacks {
        public a_2 d;
        public boolean b;
        public boolean c;

        public boolean a() {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }

        public void b(boolean foreground) {
            if (d != null) {
                d.e = foreground;
            }
        }

        @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
