/*
 * Forwards the AndroidX context-available event to the stored AllReviewInjectingActivity. It calls
 * that activity's inject() every time the event fires.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextReadyListener implements OnContextAvailableListener {
    public final AllReviewInjectingActivity activity;
    
    public ContextReadyListener(final AllReviewInjectingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onContextAvailable(final Context context) {
        this.activity.inject();
    }
}
