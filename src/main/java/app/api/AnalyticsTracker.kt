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
    fun trackEvent(analyticsEvent: AnalyticsEvent, vararg serializables: Serializable?)
    /**
     * Unlike trackEvent, both the array elements and the vararg values may be null.
     */
    fun trackEventWithArray(
        analyticsEvent: AnalyticsEvent, serializables: Array<out Serializable?>, vararg emptySerializable: Serializable?
    )

    fun eventCount(analyticsEvent: AnalyticsEvent): Int
    fun initialize(androidPreferences: SharedPreferences, context: Context, sessionId: Long)
    fun setTag(key: String, value: String)
    fun removeTag(key: String)

    fun flush()
    fun reset()
    fun setLevel(i: Int)
}
