package adventure.region

import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker

/** A related region row was tapped on a region page opened from scanSource. */
fun AnalyticsTracker.relatedRegionClicked(scanSource: String) {
    trackEvent(AnalyticsEvent.NEW_REGION_PAGE_REGION_ITEM_CLICK, "source", scanSource)
}

/** The user left region userExplored to explore selectedRegion. */
fun AnalyticsTracker.exploreRegionClicked(userExplored: Long, selectedRegion: Long, scanSource: String, countryFlowStage: Long) {
    trackEvent(
        AnalyticsEvent.NEW_REGION_PAGE_SHOW,
        "region_id", selectedRegion,
        "from_region_id", userExplored,
        "source", scanSource,
        "country_flow_stage", countryFlowStage,
    )
}
