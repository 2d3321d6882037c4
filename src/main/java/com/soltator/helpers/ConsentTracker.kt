/*
 * Holds the consent dependencies and provides the trackEvent extension that ConsentEventListener
 * uses.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.Context
import app.api.AnalyticsTracker
import app.api.KeyValueStore

class ConsentTracker(val sourceName: String,  context: Context,  val tracker: AnalyticsTracker,  val keyValueStore: KeyValueStore) {

    companion object {
        /**
         * Uses only its arguments, not the receiver's tracker or store, and sends the event with
         * "user_id" set from the stored "userId" long.
         */
        fun ConsentTracker.trackEvent(event : AnalyticsEvent, eventTracker : AnalyticsTracker, store : KeyValueStore) {
            eventTracker.trackEvent(event,
                    "user_id", store.getLongValue("userId")
            )
        }
    }
}
