package com.soltator.fragments.sisu

import android.content.Context
import android.content.SharedPreferences
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import com.soltator.helpers.Navigation.SocialProvider
import handlers.WeakHandler

/**
 * Base of the sign-in screen. It reads the shared SiSU members under the names that screen uses:
 * its observers run as setupObservers and its views are set up as setupListeners.
 */
abstract class Hilt_UserSignInFragment : SisuBaseFragment() {

    val analyticsTracker: AnalyticsTracker get() = tracker

    val preferences: SharedPreferences get() = sharedPreferences

    /** Created in onCreate, so it is there from then on. */
    val weakHandler: WeakHandler get() = checkNotNull(callbacks)

    abstract fun observeViewModel()

    abstract fun setupViews()

    override fun setupObservers() = observeViewModel()

    override fun setupListeners() = setupViews()

    /**
     * Tracks a step of a social sign-in (attempt, success, cancel, error) with its provider. A
     * screen that is no longer attached (no context) tracks nothing.
     */
    fun trackSisuOAuthAttempt(context: Context?, event: AnalyticsEvent, provider: SocialProvider) {
        if (context == null) return
        tracker.trackEvent(event, "Provider", provider.name.lowercase().replaceFirstChar { it.uppercase() })
    }
}
