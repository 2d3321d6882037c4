/*
 * An engagement-card popup activity that registers a context listener in its constructor. It
 * injects once by passing itself, cast to EngagementBaseActivity, to the generated component's
 * onEngagementReady.
 */
package app.callbacks2;

import com.soltator.activities.EngagementBaseActivity;

public abstract class InjectedEngagementCardActivity extends EngagementCardPopupActivity {
    public boolean injected = false;

    public InjectedEngagementCardActivity() {
        addOnContextAvailableListener(new GenericContextListener(this));
    }

    @Override
    public void injectDependencies() {
        if (!injected) {
            // Setting the flag first makes later calls return at once, so onEngagementReady runs
            // at most once per instance.
            injected = true;
            EngagementActivityCallback activity = (EngagementActivityCallback) generatedComponent();
            activity.onEngagementReady((EngagementBaseActivity) this);
        }
    }
}
