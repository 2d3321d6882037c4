package progress;

import android.app.Activity;
import android.view.View;

import com.soltator.views.R;

/** Shows or hides a screen's full-screen progress overlay (the progress_bar_container view). */
public final class ProgressHelper {

    private ProgressHelper() {
    }

    /** Screens without the overlay are left as they are. */
    public static void setLoading(boolean loading, Activity activity) {
        View container = activity.findViewById(R.id.progress_bar_container);
        if (container != null) {
            container.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
