/*
 * A base activity that registers a context-available listener from its constructor and injects its
 * dependencies exactly once. It does this through the generated component cast to
 * WineStyleRankInjector.
 */
package app.callbacks2;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.WineStyleRankActivity;

public abstract class HiltWineStyleRankActivity extends BaseFragmentActivity {
    public boolean injected = false;

    public HiltWineStyleRankActivity() {
        addOnContextAvailableListener(new InjectorContextListener(this));
    }

    @Override
    public final void injectDependencies() {
        if (!injected) {
            // The flag is set before injecting, so any repeated call returns at once and injection
            // is never done twice.
            injected = true;
            ((WineStyleRankInjector) generatedComponent()).injectWineStyleRank((WineStyleRankActivity) this);
        }
    }
}
