package com.soltator.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.CustomTabLauncher;
import com.soltator.helpers.IntentFactory;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.api.AnalyticsTracker;
import app.api.CacheProvider;
import app.api.PremiumBillingProvider;
import app.api.HelperProvider;
import app.api.KeyValueStore;
import app.api.PreferencesProvider;
import app.api.RestProvider;
import app.api.StoreProvider;
import app.api.TrackerProvider;
import app.callbacks5.LocationProvider;
import app.navigation.ActivityIntents;
import components.HiltGeneratedComponent;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import soltator.web.app.R;
import viewmodel.HiltViewModelFactories;
import com.birbit.android.jobqueue.JobManager;

/**
 * Base of the app's activities. It hosts the activity component (so that Hilt fragments find one)
 * and holds the members that the component hands to every screen. The Hilt_* subclasses register a
 * context listener that calls one of the inject hooks below once a context exists.
 */
public abstract class BaseActivity extends AppCompatActivity implements HiltGeneratedComponent, LocationProvider {

    public AnalyticsTracker analyticsTracker;
    public AnalysisLogger analysisLogger;
    public JobManager cacheType;
    public KeyValueStore keyValueStore;
    public PremiumBillingManager billingManager;
    public ActivityIntents activityIntents;
    public RemoteConfigHelper remoteConfigHelper;
    public SharedPreferences preferences;

    // The same app-wide objects under the names the screens use.
    public SharedPreferences preferenceStore;
    public SharedPreferences sharedPreferences;
    public SharedPreferences prefs;
    public SharedPreferences subscriptionStorage;
    public RemoteConfigHelper remoteConfig;
    public RemoteConfigHelper checkoutHelper;
    public AnalysisLogger configHelper;
    public AnalysisLogger analysis;
    public KeyValueStore kvs;
    public KeyValueStore user;
    public PremiumBillingManager billing;
    public JobManager jobManager;
    public JobManager jobQueue;
    public IntentFactory intentFactory;
    public app.analytics.AnalyticsTracker tracker;
    public app.analytics.AnalyticsTracker analytics;
    public app.analytics.AnalyticsTracker eventTracker;
    public IntentFactory navigator;
    public SoltatorGoRestInterface api;
    public SoltatorGoRestInterface apiService;
    public SoltatorGoRestInterface goRestApi;

    private volatile ActivityComponentManager componentManager;
    private SavedStateHandleHolder savedStateHandleHolder;
    /** Set only when onPostResume registered this screen, so onStop leaves self-registered screens alone. */
    private boolean eventBusRegistered;

    /** Starts the screen cls with extras as its Intent extras, for a result under requestCode. */
    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        startActivityForResult(new android.content.Intent(this, cls).putExtras(extras), requestCode);
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // The same component as generatedComponent(), under the names the Hilt_* bases use.

    public Object getInjector() {
        return generatedComponent();
    }

    public Object getComponent() {
        return generatedComponent();
    }

    public Object getActivityComponent() {
        return generatedComponent();
    }

    public Object component() {
        return generatedComponent();
    }

    /**
     * Fills the app-wide members that no component injected yet, before the fragments that
     * super.onCreate restores can reach them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Context appContext = getApplicationContext();
        if (preferences == null) {
            preferences = EntryPoints.get(appContext, PreferencesProvider.class).sharedPreferences();
        }
        preferenceStore = preferences;
        sharedPreferences = preferences;
        prefs = preferences;
        subscriptionStorage = preferences;
        if (analyticsTracker == null) {
            analyticsTracker = EntryPoints.get(appContext, TrackerProvider.class).tracker();
        }
        if (keyValueStore == null) {
            keyValueStore = EntryPoints.get(appContext, StoreProvider.class).keyValueStore();
        }
        if (analysisLogger == null) {
            analysisLogger = EntryPoints.get(appContext, HelperProvider.class).helper();
        }
        if (remoteConfigHelper == null) {
            remoteConfigHelper = RemoteConfigHelper.getInstance();
        }
        remoteConfig = remoteConfigHelper;
        checkoutHelper = remoteConfigHelper;
        analysis = analysisLogger;
        kvs = keyValueStore;
        user = keyValueStore;
        if (billingManager == null) {
            billingManager = EntryPoints.get(appContext, PremiumBillingProvider.class).premiumBillingManager();
        }
        billing = billingManager;
        if (cacheType == null) {
            cacheType = EntryPoints.get(appContext, CacheProvider.class).cache();
        }
        jobManager = cacheType;
        jobQueue = cacheType;
        configHelper = analysisLogger;
        if (api == null) {
            api = EntryPoints.get(appContext, RestProvider.class).goRestInterface();
        }
        apiService = api;
        goRestApi = api;
        if (activityIntents == null) {
            activityIntents = new ActivityIntents();
        }
        navigator = activityIntents;
        intentFactory = activityIntents;
        tracker = app.analytics.AnalyticsTracker.getInstance();
        analytics = tracker;
        eventTracker = tracker;
        super.onCreate(savedInstanceState);
        // View models that take a SavedStateHandle read it through this holder.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Registers the @Subscribe handlers of screens that do not register themselves. It runs after
     * the subclass's onStart, so a screen that registers there is skipped here.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
                eventBusRegistered = true;
            } catch (EventBusException noSubscribeMethods) {
                // EventBus rejects a class without @Subscribe methods.
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    /** View models are built by the activity component, around the default factory. */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.createForActivity(this, super.getDefaultViewModelProviderFactory());
    }

    private ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (this) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /** Runs work on the main thread, e.g. the continuations of Play services tasks. */
    public Executor getExecutor() {
        return ContextCompat.getMainExecutor(this);
    }

    /** The screen's progress indicator, if its layout has one under one of the usual ids. */
    public View getProgressView() {
        View view = findViewById(R.id.progress);
        if (view == null) {
            view = findViewById(R.id.progress_bar);
        }
        return view;
    }

    /** A short message at the bottom of the screen. */
    public void showMessage(String message) {
        com.soltator.CoreApplication.showSnackbar(this, message);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** A launcher bound to the browser's custom tab service; callers set its url and open it. */
    public CustomTabLauncher createCustomTabLauncher() {
        return new CustomTabLauncher(this);
    }

    /** The launcher that helpers given only this screen open their links with. */
    @Override
    public CustomTabLauncher getLocationProvider() {
        return createCustomTabLauncher();
    }

    // Injection hooks. A subclass that has members to inject overrides the one its context
    // listener calls; screens without injected members keep these.

    public void inject() {
    }

    public void injectDependencies() {
    }

    public void injectActivity() {
    }

    public void injectIfNeeded() {
    }

    public void injectOnce() {
    }

    public void injectMembers() {
    }

    /** The toolbar's up button closes the screen like the back button does. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** True in night mode, where the system bars sit on a dark background and take light icons. */
    public boolean shouldShowNavigationBarAppearanceLightOption() {
        int night = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return night == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /** Screen and action events as the activities send them; the same tracker as {@link #analytics}. */
    public static final class Analytics {
        private Analytics() {
        }

        public static void TrackEventWithParams(app.analytics.AnalyticsTracker.AnalyticsEvent event, java.io.Serializable... params) {
            app.analytics.AnalyticsTracker.getInstance().trackEvent(event, params);
        }

        public static void trackEventWithParams(app.analytics.AnalyticsTracker.AnalyticsEvent event, java.io.Serializable... params) {
            TrackEventWithParams(event, params);
        }

        public static void trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent event, java.io.Serializable... params) {
            TrackEventWithParams(event, params);
        }

        /** Sends an event by its raw display name (one with no AnalyticsEvent constant), when tracking is on. */
        public static void trackEvent(String eventName) {
            if (app.tracking.AnalyticsTracker.isTrackingEnabled()) {
                com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(com.soltator.CoreApplication.instance,
                        com.soltator.CoreApplication.instance.getString(R.string.mixpanel_token), false).track(eventName);
            }
        }

        /** Records the screen now shown (the "Screen" tag carried by later events). */
        public static void trackScreen(String screenName) {
            app.api.ServiceLocator.get(com.soltator.CoreApplication.instance, TrackerProvider.class).tracker().logScreen(screenName);
        }
    }

    /** The same events under the name some screens use. */
    public static final class EventLogger {
        private EventLogger() {
        }

        public static void logEvent(app.analytics.AnalyticsTracker.AnalyticsEvent event, java.io.Serializable... params) {
            Analytics.TrackEventWithParams(event, params);
        }
    }
}
