package com.soltator.helpers

import app.api.AnalyticsTracker
import app.api.KeyValueStore

class TrackingState(val keyValueStore: KeyValueStore, val tracker: AnalyticsTracker) {
    /**
     * Starts at zero. Nothing in this class bounds or resets it.
     */
    var pendingCount = 0

    val kvs: KeyValueStore
        get() = keyValueStore

    /** The dark mode option (index into pref_dark_mode_entries_values) the user is offered. */
    var themeIndex: Int
        get() = pendingCount
        set(value) {
            pendingCount = value
        }
}
