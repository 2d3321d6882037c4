package app.locale;

import android.app.Application;

import java.util.Locale;

import app.locale2.LocaleAware;
import app.utils.LocalesKt;

/**
 * Keeps the locale the app runs in. It follows the system locale: each new activity and the
 * application get the current locale, and a system locale change is passed on while the
 * {@link LocaleAware} is ready to follow it.
 */
public final class LocaleManager {

    private static LocaleManager instance;
    private static boolean initialized;

    private final LocaleAware localeAware = new FollowingLocale();
    private Locale locale;

    private LocaleManager(Locale systemLocale) {
        locale = systemLocale;
        localeAware.setLocale(systemLocale);
    }

    public static synchronized void initialize(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        Locale systemLocale = LocalesKt.currentLocale(application.getResources().getConfiguration());
        if (instance == null) {
            instance = new LocaleManager(systemLocale);
        } else {
            instance.setLocale(systemLocale);
            instance.localeAware.setLocale(systemLocale);
        }
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks(new ApplyLocaleToActivity(instance)));
        application.registerComponentCallbacks(new ConfigurationChangeCallbacks(new LocaleOnConfigurationChanged(instance, application)));
    }

    /** The manager set up by {@link #initialize}; before that, one that follows the JVM default. */
    public static synchronized LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager(Locale.getDefault());
        }
        return instance;
    }

    public LocaleAware getLocaleAware() {
        return localeAware;
    }

    /** The system locale, which the app follows. */
    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** ISO 639 language code of {@link #getLocale()}, e.g. "en". */
    public String getLanguage() {
        return locale.getLanguage();
    }

    /** Holds the applied locale; ready (following the system) until released. */
    private static final class FollowingLocale implements LocaleAware {
        private Locale locale;
        private boolean following = true;

        @Override
        public synchronized Locale getLocale() {
            return locale;
        }

        @Override
        public synchronized void setLocale(Locale locale) {
            this.locale = locale;
        }

        @Override
        public synchronized boolean isReady() {
            return following;
        }

        @Override
        public synchronized void release() {
            following = false;
        }
    }
}
