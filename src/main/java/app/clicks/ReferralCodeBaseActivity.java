/*
 * Base for ReferralCodeActivity that injects dependencies at most once. The constructor registers
 * a context-available listener, and inject hands the activity to the generated
 * ReferralCodeInjector, setting a flag so later calls do nothing.
 */
package app.clicks;

import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.ReferralCodeActivity2;

public abstract class ReferralCodeBaseActivity extends ReferralCodeActivity2 {
    public boolean injected = false;

    public ReferralCodeBaseActivity() {
        addOnContextAvailableListener(new ContextAvailableListenerThree(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            ((ReferralCodeInjector) generatedComponent()).injectReferral((ReferralCodeActivity) this);
        }
    }
}
