package app.di2;

import com.soltator.BaseApplication;
import com.soltator.MyApplication;

public abstract class InjectedApplication extends BaseApplication implements rv.c_2 {
    public final ov.e_2 componentHolder = new ov.e_2(new ov.f_2() {
        // Builds the app component with this application as its context module.
        public final AppComponent.ComponentImpl a() {
            AppComponent.Builder builder = AppComponent.builder();
            builder.setApplicationContextModule(new pv.a_2(InjectedApplication.this));
            return builder.build();
        }
    });
    public boolean injected = false;

    @Override
    public final Object i1() {
        return getComponentHolder().i1();
    }

    @Override
    public void onCreate() {
        // Injects before super.onCreate, so injected members are already set when the base
        // onCreate runs.
        injectIfNeeded();
        super.onCreate();
    }

    public final ov.e_2 getComponentHolder() {
        return componentHolder;
    }

    public final void injectIfNeeded() {
        // The flag is set before injecting, so later calls do nothing.
        if (!injected) {
            injected = true;
            ((ApplicationInjector) i1()).inject((MyApplication) InjectedApplication.this);
        }
    }
}
