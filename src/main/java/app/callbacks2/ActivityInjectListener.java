package app.callbacks2;

import android.content.Context;

/**
 * Forwards the androidx.activity.contextaware.OnContextAvailableListener callback to the activity's inject(). The Context argument is not used.
 */
public final class ActivityInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final BaseWineryReviewActivity activity;

    public ActivityInjectListener(BaseWineryReviewActivity baseWineryReviewActivity) {
        this.activity = baseWineryReviewActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
