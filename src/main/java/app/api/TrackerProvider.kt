/*
 * Exposes one accessor, tracker, returning an AnalyticsTracker.
 */
package app.api

interface TrackerProvider {
    fun tracker(): AnalyticsTracker
}
