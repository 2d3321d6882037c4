/*
 * Calls inject on the notifications activity it was built with as soon as that activity's context
 * becomes available.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.activities.Hilt_NotificationsActivity;

public final class NotificationsContextListener implements OnContextAvailableListener {
    public final Hilt_NotificationsActivity activity;

    public NotificationsContextListener(Hilt_NotificationsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
