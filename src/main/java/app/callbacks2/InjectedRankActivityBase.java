/*
 * Base activity that registers a context-available listener in its constructor. It injects
 * dependencies at most once, by passing itself as a RankActivity to the generated component.
 */
package app.callbacks2;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.RankActivity;

public abstract class InjectedRankActivityBase extends BaseFragmentActivity {
    public boolean injected = false;

    /** The ranking's title, which also names its list section. */
    public String screenName;

    public InjectedRankActivityBase() {
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final void injectDependencies() {
        // The cast to RankActivity requires the concrete subclass to be a RankActivity.
        if (!injected) {
            injected = true;
            RankActivityConsumer injector = (RankActivityConsumer) generatedComponent();
            injector.accept((RankActivity) this);
        }
    }
}
