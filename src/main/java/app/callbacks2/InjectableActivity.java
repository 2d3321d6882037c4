/*
 * Base activity that registers a context-available listener in its constructor. It runs
 * SecretTestActivity injection through the injector at most once per instance, with the injected
 * flag guarding repeat calls.
 */
package app.callbacks2;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.SecretTestActivity;

public abstract class InjectableActivity extends BaseActivity
{
    public boolean injected;
    
    public InjectableActivity() {
        this.injected = false;
        this.addOnContextAvailableListener(new ContextReadyListener3(this));
    }
    
    @Override
    public final void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((SecretTestListener)this.getInjector()).injectSecretTestActivity((SecretTestActivity)this);
        }
    }
}
