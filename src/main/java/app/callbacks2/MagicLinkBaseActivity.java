/*
 * Base activity that runs dependency setup for MagicLinkActivity once, when a context first
 * becomes available, through a SplashInjectListener added in the constructor.
 */
package app.callbacks2;

import com.soltator.activities.MagicLinkActivity;

public abstract class MagicLinkBaseActivity extends MagicLinkActivity2 {

    public boolean injected = false;

    public MagicLinkBaseActivity() {

        this.addOnContextAvailableListener(new SplashInjectListener(this));
    }

    @Override
    public final void injectDependencies() {
        // The flag stops a second callback from running injection again.
        if(!this.injected) {
            this.injected = true;
            ((MagicLinkInjector) this.generatedComponent()).injectMagicLink((MagicLinkActivity)this);
        }
    }
}
