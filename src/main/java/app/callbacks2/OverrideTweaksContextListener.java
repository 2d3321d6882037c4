/*
 * Calls inject on the override tweaks activity passed to the constructor when that activity's
 * context becomes available; the context itself is not used.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.activities.Hilt_OverrideTweaksActivity;

public final class OverrideTweaksContextListener implements OnContextAvailableListener {
    public final Hilt_OverrideTweaksActivity activity;

    public OverrideTweaksContextListener(Hilt_OverrideTweaksActivity hilt_OverrideTweaksActivity) {
        this.activity = hilt_OverrideTweaksActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
