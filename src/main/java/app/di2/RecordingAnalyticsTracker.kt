/*
 * Logs analytics calls through android.util.Log and keeps in SharedPreferences a tracked count per
 * event, the user properties and the tags, each under its own key prefix. The user id, session id
 * and screen name setters only hold values that later log lines include. Both trackEvent and
 * trackEventWithArray pass to record, which raises the event's count before logging it. initialize
 * replaces the preferences object, so anything written before it stays in the old one. reset
 * clears the user id, screen name, properties and tags, but keeps event counts and the session id.
 */
package app.di2

import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.analytics.AnalyticsTracker.SignInMethod
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.api.AnalyticsTracker
import java.io.Serializable

/**
 * The app's analytics tracker. No analytics backend is reachable here, so events go to the log;
 * what the app reads back (how often an event was tracked, user properties, tags) is kept in
 * preferences, so it survives restarts.
 */
class RecordingAnalyticsTracker(private var prefs: SharedPreferences) : AnalyticsTracker {
    private var userId = 0L
    private var sessionId = 0L
    private var screenName: String? = null
    /**
     * Priority used both to check and to print log lines; setLevel replaces it.
     */
    private var level = Log.INFO

    override fun setUserId(userId: Long) {
        this.userId = userId
    }

    override fun setSessionId(sessionId: Long) {
        this.sessionId = sessionId
    }

    override fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    override fun trackScreen(signInMethod: SignInMethod) {
        log("screen $screenName ($signInMethod)")
    }

    override fun trackStart(signInMethod: SignInMethod) {
        log("start $signInMethod")
    }

    override fun trackStop(signInMethod: SignInMethod) {
        log("stop $signInMethod")
    }

    override fun setUserProperty(key: String, value: String) {
        prefs.edit().putString(PROPERTY_PREFIX + key, value).apply()
    }

    override fun setPropertyObject(key: Any, propertyName: String) {
        setUserProperty(propertyName, key.toString())
    }

    override fun trackEvent(analyticsEvent: AnalyticsEvent?, vararg serializables: Serializable?) {
        // A screen opened without its tracking event name tracks nothing.
        record(analyticsEvent ?: return, serializables.toList())
    }

    override fun trackEventWithArray(
        analyticsEvent: AnalyticsEvent, serializables: Array<out Serializable?>, vararg emptySerializable: Serializable?
    ) {
        // The array's values come first, then the varargs: an array [a, b] with vararg c logs as
        // [a, b, c].
        record(analyticsEvent, serializables.toList() + emptySerializable.toList())
    }

    /**
     * Keyed by the event's toString after COUNT_PREFIX; an event never tracked reads 0.
     */
    override fun eventCount(analyticsEvent: AnalyticsEvent): Int = prefs.getInt(COUNT_PREFIX + analyticsEvent, 0)

    override fun initialize(androidPreferences: SharedPreferences, context: Context, sessionId: Long) {
        prefs = androidPreferences
        this.sessionId = sessionId
    }

    override fun setTag(key: String, value: String) {
        prefs.edit().putString(TAG_PREFIX + key, value).apply()
    }

    override fun removeTag(key: String) {
        prefs.edit().remove(TAG_PREFIX + key).apply()
    }

    override fun flush() {
        // Events are written as they are tracked; nothing is buffered.
    }

    override fun reset() {
        userId = 0L
        screenName = null
        val editor = prefs.edit()
        // Keys are taken from the prefs.all snapshot and removed through one editor, so a single
        // apply writes every removal.
        prefs.all.keys.filter { it.startsWith(PROPERTY_PREFIX) || it.startsWith(TAG_PREFIX) }.forEach { editor.remove(it) }
        editor.apply()
    }

    override fun setLevel(i: Int) {
        level = i
    }

    private fun record(event: AnalyticsEvent, values: List<Serializable?>) {
        // The count is read through eventCount and stored one higher, so a count of 2 becomes 3.
        prefs.edit().putInt(COUNT_PREFIX + event, eventCount(event) + 1).apply()
        log("event $event $values (user $userId, session $sessionId)")
    }

    private fun log(message: String) {
        // isLoggable checks the tag's configured level, INFO by default, so lower levels such as
        // DEBUG print nothing unless enabled for the tag.
        if (Log.isLoggable(TAG, level)) Log.println(level, TAG, message)
    }

    private companion object {
        const val TAG = "Analytics"
        const val COUNT_PREFIX = "analytics_event_count_"
        const val PROPERTY_PREFIX = "user_property_"
        const val TAG_PREFIX = "analytics_tag_"
    }
}
