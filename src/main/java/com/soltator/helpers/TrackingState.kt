package com.soltator.helpers

import app.api.AnalyticsTracker
import app.api.KeyValueStore

class TrackingState(val keyValueStore: KeyValueStore, val tracker: AnalyticsTracker) {
    /**
     * Starts at zero. Nothing in this class bounds or resets it.
     */
    var pendingCount = 0
}
