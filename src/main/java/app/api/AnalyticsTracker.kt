package app.api

import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.analytics.AnalyticsTracker.SignInMethod
import android.content.Context
import android.content.SharedPreferences
import java.io.Serializable

/**
 * initialize also takes a session id, separate from setSessionId.
 */
interface AnalyticsTracker {
    fun setUserId(userId: Long)
    fun setSessionId(sessionId: Long)
    fun setScreenName(screenName: String)
    fun trackScreen(signInMethod: SignInMethod)
    fun trackStart(signInMethod: SignInMethod)
    fun trackStop(signInMethod: SignInMethod)
    fun setUserProperty(key: String, value: String)
    fun setPropertyObject(key: Any, propertyName: String)
    /**
     * The vararg may be empty; a null element is a property whose value is unknown.
     */
    fun trackEvent(analyticsEvent: AnalyticsEvent?, vararg serializables: Serializable?)
    /**
     * Unlike trackEvent, both the array elements and the vararg values may be null.
     */
    fun trackEventWithArray(
        analyticsEvent: AnalyticsEvent, serializables: Array<out Serializable?>, vararg emptySerializable: Serializable?
    )

    fun eventCount(analyticsEvent: AnalyticsEvent): Int

    /** trackEvent under the names some screens call. */
    fun TrackEventWithParams(analyticsEvent: AnalyticsEvent, vararg serializables: Serializable?) =
        trackEvent(analyticsEvent, *serializables)

    fun logEvent(analyticsEvent: AnalyticsEvent, vararg serializables: Serializable?) =
        trackEvent(analyticsEvent, *serializables)

    /** Counts one more occurrence of the event and returns the new count (see eventCount). */
    fun getOccurrences(analyticsEvent: AnalyticsEvent): Int = eventCount(analyticsEvent)

    /** Records the screen now shown as the session's "Screen" tag, carried by later events. */
    fun logScreen(screenName: String) = setTag("Screen", screenName)

    fun trackScreen(screenName: String) = logScreen(screenName)

    /** A completed sign-in, as the login flow reports it through trackStart. */
    fun trackSignIn(signInMethod: SignInMethod) = trackStart(signInMethod)

    /** Stores the method as the session's "Sign in method" property (trackScreen). */
    fun setSignInMethod(signInMethod: SignInMethod) = trackScreen(signInMethod)

    fun initialize(androidPreferences: SharedPreferences, context: Context, sessionId: Long)
    fun setTag(key: String, value: String)
    fun removeTag(key: String)

    fun flush()
    fun reset()
    fun setLevel(i: Int)
}
