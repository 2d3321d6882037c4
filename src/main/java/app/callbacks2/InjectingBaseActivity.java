/*
 * Registers an InjectionContextListener in its constructor. Dependency injection then runs at most
 * once, through the generated component, treating this activity as a
 * RecommendedFeaturedUsersActivity.
 */
package app.callbacks2;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.RecommendedFeaturedUsersActivity;

public abstract class InjectingBaseActivity extends BaseActivity {
    public boolean injected;

    public InjectingBaseActivity() {
        this.injected = false;
        addOnContextAvailableListener(new InjectionContextListener(this));
    }

    @Override
    public final void injectDependencies() {
        // The flag turns later calls into no-ops. Any other subclass would fail the cast below.
        if (!this.injected) {
            this.injected = true;
            ((RecommendedUsersActivityConsumer) generatedComponent()).accept((RecommendedFeaturedUsersActivity) this);
        }
    }
}
