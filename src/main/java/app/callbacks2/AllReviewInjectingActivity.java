/*
 * Runs injection for the all-review activity once. The constructor registers a context listener
 * whose callback calls inject(), which hands this activity to the generated component.
 */
package app.callbacks2;

import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.BaseActivity;

public abstract class AllReviewInjectingActivity extends BaseActivity {
    public boolean injected;

    public AllReviewInjectingActivity() {
        this.injected = false;
        addOnContextAvailableListener(new ContextReadyListener(this));
    }

    @Override
    public final void inject() {
        // The flag makes every call after the first a no-op, even if the context listener fires
        // again.
        if (!this.injected) {
            this.injected = true;
            ((AllReviewCallback) generatedComponent()).onAllReviewReady((AllReviewActivity) this);
        }
    }
}
