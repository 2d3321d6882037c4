/*
 * Forwards each consent SDK event this listener overrides to analytics as its own AnalyticsEvent.
 * The contents of the event objects are not read. Every call goes through the trackEvent extension
 * from ConsentTracker's companion, which attaches the stored user id.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.helpers.ConsentTracker.Companion.trackEvent
import app.api.AnalyticsTracker
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent

/**
 * analytics supplies both the extension receiver and the key-value store, while eventTracker is
 * the tracker the events are actually sent to.
 */
class ConsentEventListener(val analytics: ConsentTracker, val eventTracker: AnalyticsTracker) : EventListener() {
    override fun consentChanged(event: ConsentChangedEvent) {
        analytics.trackEvent(AnalyticsEvent.DIDOMI_CONSENT_CHANGED, eventTracker, analytics.keyValueStore)
    }

    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
        analytics.trackEvent(AnalyticsEvent.DIDOMI_NOTICE_CLICK_AGREE, eventTracker, analytics.keyValueStore)
    }

    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
        analytics.trackEvent(AnalyticsEvent.DIDOMI_NOTICE_CLICK_DISAGREE, eventTracker, analytics.keyValueStore)
    }

    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
        analytics.trackEvent(AnalyticsEvent.DIDOMI_PREFERENCES_CLICK_AGREE_TO_ALL, eventTracker, analytics.keyValueStore)
    }

    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
        analytics.trackEvent(AnalyticsEvent.DIDOMI_PREFERENCES_CLICK_DISAGREE_TO_ALL, eventTracker, analytics.keyValueStore)
    }

    /**
     * Show events are tracked the same way as clicks, so a notice that is shown and then agreed to
     * yields two events.
     */
    override fun showNotice(event: ShowNoticeEvent) {
        analytics.trackEvent(AnalyticsEvent.DIDOMI_SHOW_NOTICE, eventTracker, analytics.keyValueStore)
    }

    override fun showPreferences(event: ShowPreferencesEvent) {
        analytics.trackEvent(AnalyticsEvent.DIDOMI_SHOW_PREFERENCES, eventTracker, analytics.keyValueStore)
    }
}
