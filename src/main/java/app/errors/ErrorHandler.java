package app.errors;

import android.app.Activity;
import android.widget.Toast;

import com.soltator.views.R;

/** Tells the user that an action failed. */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    /** A short message: no connection when {@code offline}, else a general failure. Nothing without an activity. */
    public static void showError(boolean offline, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int message = offline ? R.string.no_internet_connection : R.string.something_went_wrong_please_try_again_later;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
