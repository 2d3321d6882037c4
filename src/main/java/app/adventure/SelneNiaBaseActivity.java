package app.adventure;

import com.soltator.wine_adventure.activities.SelneNiaActivity;

public abstract class SelneNiaBaseActivity extends AdventureActivity {
    public boolean injected;

    public SelneNiaBaseActivity() {
        this.injected = false;
        // Injection is registered in the constructor so it runs as soon as a context becomes
        // available.
        addOnContextAvailableListener(new BaseActivityContextListener(this));
    }

    @Override
    public final void inject() {
        // The flag keeps injection to one run. The cast below requires this instance to be a
        // SelneNiaActivity.
        if (!this.injected) {
            this.injected = true;
            ((ActivityInjector) generatedComponent()).inject((SelneNiaActivity) this);
        }
    }
}
