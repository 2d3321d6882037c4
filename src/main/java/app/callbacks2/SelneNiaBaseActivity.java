/*
 * Base activity that runs dependency setup for SelneNiaLibraryActivity once, when a context
 * becomes available, through a SelneNiaInjectListener added in the constructor.
 */
package app.callbacks2;

import com.soltator.activities.BaseShoppingCartIconFragmentActivity;
import com.soltator.activities.SelneNiaLibraryActivity;

public abstract class SelneNiaBaseActivity extends BaseShoppingCartIconFragmentActivity {

    public boolean injected = false;

    public SelneNiaBaseActivity() {

        this.addOnContextAvailableListener(new SelneNiaInjectListener(this));
    }

    @Override
    public final void injectDependencies() {
        if(!this.injected) {
            // The flag is set before the injector runs, so a repeated callback does nothing.
            this.injected = true;
            ((SelneNiaLibraryConsumer) this.generatedComponent()).accept((SelneNiaLibraryActivity)this);
        }
    }
}
