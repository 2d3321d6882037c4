package com.soltator;

import java.lang.reflect.Field;
import java.net.URL;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, except that the app's own classes in the `kotlin.` package (the
 * decompiled helpers under src/main/java/kotlin/) are loaded in the sandbox with the rest of the
 * app: Robolectric leaves every `kotlin.` class to the outer class loader, where those helpers
 * would see other copies of the app's classes than the screens that call them.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new AppConfiguration(super.createClassLoaderConfig(method));
    }

    static final class AppConfiguration extends InstrumentationConfiguration {

        @SuppressWarnings("unchecked")
        AppConfiguration(InstrumentationConfiguration base) {
            super(get(base, "classNameTranslations"), get(base, "interceptedMethods"),
                    get(base, "instrumentedPackages"), get(base, "instrumentedClasses"),
                    get(base, "classesToNotAcquire"), get(base, "packagesToNotAcquire"),
                    get(base, "classesToNotInstrument"), get(base, "packagesToNotInstrument"),
                    get(base, "classesToNotInstrumentRegex"));
        }

        @Override
        public boolean shouldAcquire(String name) {
            return name.startsWith("kotlin.") ? isAppClass(name) : super.shouldAcquire(name);
        }

        /** Robolectric reuses a sandbox for an equal configuration: this one must not equal the plain one. */
        @Override
        public boolean equals(Object other) {
            return other instanceof AppConfiguration && super.equals(other);
        }

        @Override
        public int hashCode() {
            return 31 * super.hashCode() + 1;
        }

        private static boolean isAppClass(String name) {
            URL url = AppTestRunner.class.getClassLoader().getResource(name.replace('.', '/') + ".class");
            return url != null && "file".equals(url.getProtocol());
        }

        @SuppressWarnings("unchecked")
        private static <T> T get(InstrumentationConfiguration base, String name) {
            try {
                Field field = InstrumentationConfiguration.class.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(base);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
