package app.callbacks2;

import android.content.Context;

/**
 * Forwards the e.b_2 callback to the activity's inject(). The Context argument is not used.
 */
public final class ActivityInjectListener implements e.b_2 {
    public final BaseWineryReviewActivity activity;

    public ActivityInjectListener(BaseWineryReviewActivity baseWineryReviewActivity) {
        this.activity = baseWineryReviewActivity;
    }

    @Override // e.b_2
    public final void a(Context context) {
        this.activity.inject();
    }
}
