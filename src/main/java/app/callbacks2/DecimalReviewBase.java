/*
 * Base activity that registers a context listener in its constructor and injects only once. The
 * injected flag makes repeated inject calls do nothing, and the cast assumes the instance is a
 * DecimalReviewActivity.
 */
package app.callbacks2;

import com.soltator.activities.DecimalReviewActivity;

public abstract class DecimalReviewBase extends ReviewBaseActivity {
    public boolean injected = false;

    public DecimalReviewBase() {
        addOnContextAvailableListener(new BaseActivityContextListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DecimalReviewCallback) generatedComponent()).showReview((DecimalReviewActivity) this);
        }
    }
}
