/*
 * Hands the activity to the component for dependency injection at most once per instance, cast to
 * ExplainMatchForYouActivity. The constructor registers a listener for when the context becomes
 * available.
 */
package app.callbacks2;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.ExplainMatchForYouActivity;

public abstract class ExplainMatchBaseActivity extends BaseActivity {

    public boolean injected = false;

    public ExplainMatchBaseActivity() {
        addOnContextAvailableListener(new ContextAvailableForwarder(this));
    }

    @Override
    public final void injectDependencies() {
        if (!injected) {
            injected = true;
            ((ExplainMatchActivityCallback) component()).onExplainActivity((ExplainMatchForYouActivity) this);
        }
    }
}
