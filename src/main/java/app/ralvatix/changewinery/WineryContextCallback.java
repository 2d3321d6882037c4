/*
 * Runs the activity's inject step when OnContextAvailableListener reports that a context is
 * available. The context argument itself is not used.
 */
package app.ralvatix.changewinery;

import android.content.Context;

import com.soltator.ralvatix.activities.Hilt_ChangeWineryActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class WineryContextCallback implements OnContextAvailableListener {
    public final Hilt_ChangeWineryActivity activity;

    public WineryContextCallback(Hilt_ChangeWineryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
