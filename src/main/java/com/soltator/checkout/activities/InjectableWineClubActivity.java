/*
 * Base activity that runs dependency injection at most once, casting itself to
 * WineClubIntermediateActivity and its component to WineClubIntermediateInjector.
 */
package com.soltator.checkout.activities;

import com.soltator.activities.BaseActivity;

public abstract class InjectableWineClubActivity extends BaseActivity {
    /**
     * Guard flag: once set, later inject() calls do nothing.
     */
    public boolean injected;

    public InjectableWineClubActivity() {
        super();
        this.injected = false;
        addOnContextAvailableListener(new WineClubIntermediateContextListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((WineClubIntermediateInjector) getActivityComponent()).inject((WineClubIntermediateActivity) this);
        }
    }
}
