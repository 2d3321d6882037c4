/*
 * Sets up the full app after the superclass setup has run. It tags analytics with the stored user
 * id, registers two activity lifecycle callbacks, subscribes itself and the billing state to the
 * process lifecycle, and installs the rating reminder. After that, onStateChanged reports an
 * app-background event whenever the whole process stops.
 */
package com.soltator;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.r_2;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.api.AnalyticsTracker;
import app.defaults.UserHelper;
import app.di2.InjectedApplication;
import app.di2.OrientationLockCallbacks;
import app.settings.RatingReminderManager;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.soltator.helpers.PremiumBillingManager;

public class MyApplication extends InjectedApplication implements LifecycleEventObserver {

    public SharedPreferences preferences;
    public AnalyticsTracker analyticsTracker;
    public PremiumBillingManager sessionManager;

    @Override
    public final boolean isFeatureEnabled() {
        return UserHelper.hasMarketFeatures();
    }

    @Override
    public final void onCreate() {
        // The code below uses preferences, analyticsTracker and sessionManager without null
        // checks, so they must be set by the time super.onCreate returns.
        super.onCreate();

        String brand = Build.BRAND;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        String release = Build.VERSION.RELEASE;

        // getCurrentUserId returns 0 when no userId is stored.
        analyticsTracker.setUserId(CoreApplication.getCurrentUserId());
        registerActivityLifecycleCallbacks(new OrientationLockCallbacks());

        registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener(true, true));

        // ProcessLifecycleOwner sends ON_STOP once, when the last activity stops, not once for
        // each activity.
        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        lifecycle.addObserver(this);
        lifecycle.addObserver(sessionManager.getBillingState());

        preferences.edit().putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", r_2.c(1)).apply();

        RatingReminderManager.install(this, preferences);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            analyticsTracker.trackEvent(AnalyticsEvent.APP_BACKGROUND);
        }
    }

    @Override
    public final void onAppReady() {
        // no op
    }

}
