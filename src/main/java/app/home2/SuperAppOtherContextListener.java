/*
 * Context-available listener for the super-app activity. On each callback it calls inject() on the
 * activity passed to its constructor and ignores the Context argument, so it needs no state beyond
 * that one reference.
 */
package app.home2;

import android.content.Context;

import com.soltator.activities.home.Hilt_BaseSuperAppOtherActivity;

public final class SuperAppOtherContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_BaseSuperAppOtherActivity activity;

    public SuperAppOtherContextListener(Hilt_BaseSuperAppOtherActivity hilt_BaseSuperAppOtherActivity) {
        this.activity = hilt_BaseSuperAppOtherActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
