/*
 * Application base that creates its dependency component on demand and injects the application
 * once, at the start of onCreate.
 */
package app.di2;

import com.soltator.BaseApplication;
import com.soltator.MyApplication;

public abstract class InjectedApplication extends BaseApplication implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * The supplier builds AppComponent with an ApplicationContextModule wrapping this application;
     * ApplicationComponentManager calls it when the component is first requested.
     */
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentHolder = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        public final AppComponent.ComponentImpl get() {
            AppComponent.Builder builder = AppComponent.builder();
            builder.setApplicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(InjectedApplication.this));
            return builder.build();
        }
    });
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentHolder().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Injection happens before super.onCreate, so injected members are already set while the
        // base class's onCreate runs.
        injectIfNeeded();
        super.onCreate();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentHolder() {
        return componentHolder;
    }

    public final void injectIfNeeded() {
        if (!injected) {
            // The flag is set before inject, and both casts throw ClassCastException unless the
            // component implements ApplicationInjector and this object is a MyApplication.
            injected = true;
            ((ApplicationInjector) generatedComponent()).inject((MyApplication) InjectedApplication.this);
        }
    }
}
