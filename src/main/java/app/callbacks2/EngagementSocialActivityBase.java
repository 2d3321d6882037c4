package app.callbacks2;

import com.soltator.activities.EngagementSocialActivity;

/**
 * Base of {@link EngagementSocialActivity} that injects its dependencies once, when a context is available.
 */
public abstract class EngagementSocialActivityBase extends EngagementCardActivity {
    public boolean injected2 = false;

    public EngagementSocialActivityBase() {
        // Registered in the constructor so injection runs as soon as a context exists.
        addOnContextAvailableListener(new DelegatingContextCallback(this));
    }

    @Override
    public final void injectDependencies() {
        // The guard keeps injection to a single run even if the context callback fires again.
        if (!injected2) {

            injected2 = true;

            ((EngagementSocialInjector) getComponent()).inject((EngagementSocialActivity) this);
        }
    }
}
