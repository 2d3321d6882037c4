package app.api;

import android.content.Context;

import app.di2.InjectedApplication;

/**
 * Looks up an entry point (one of the *Provider interfaces) on the application's component.
 * The component of the running application implements every entry point, so the cast holds.
 */
public final class ServiceLocator {

    private ServiceLocator() {
    }

    public static <T> T get(Context context, Class<T> entryPoint) {
        InjectedApplication application = (InjectedApplication) context.getApplicationContext();
        return entryPoint.cast(application.generatedComponent());
    }
}
