/*
 * Passes the context-available callback to the held DecimalReviewBase activity's inject(), so its
 * injection runs when the activity's context becomes available.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class BaseActivityContextListener implements OnContextAvailableListener {
    public final DecimalReviewBase activity;

    public BaseActivityContextListener(DecimalReviewBase decimalReviewBase) {
        this.activity = decimalReviewBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
