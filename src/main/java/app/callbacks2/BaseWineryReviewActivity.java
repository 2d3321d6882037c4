/*
 * Base activity that registers a context-available listener when constructed and, in inject, hands
 * itself to the generated component's injectAllWineryReviewActivity; the injected flag makes every
 * later call a no-op.
 */
package app.callbacks2;

import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.BaseActivity;

public abstract class BaseWineryReviewActivity extends BaseActivity {
    public boolean injected = false;

    public BaseWineryReviewActivity() {
        super();
        addOnContextAvailableListener(new ActivityInjectListener(this));
    }

    @Override
    public final void inject() {
        if (injected) {
            return;
        }
        // The flag is set before the component call, so an injection that throws is not retried.
        injected = true;
        ((FeaturedUsersCallback) generatedComponent())
                .injectAllWineryReviewActivity(((AllWineryReviewActivity) this));
    }
}
