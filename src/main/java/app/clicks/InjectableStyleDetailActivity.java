/*
 * Gives the wine style detail page one-time injection: the constructor registers a context
 * listener, and the injected flag stops a repeated injectActivity.
 */
package app.clicks;

import com.soltator.elbevik.activities.StylePageDetailActivity;

public abstract class InjectableStyleDetailActivity extends WineStyleDetailActivity {
    public boolean injected = false;

    public InjectableStyleDetailActivity() {
        addOnContextAvailableListener(new FragmentContextListener(this));
    }

    @Override
    public final void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((StylePageInjector) generatedComponent()).injectStylePage((StylePageDetailActivity) this);
        }
    }
}
