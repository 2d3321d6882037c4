// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package ok;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Activity lifecycle hook of the SDK; it tracks nothing. */
public final class b_2 implements Application.ActivityLifecycleCallbacks {
    public static final b_2 e = new b_2();

    @Override public void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
