/*
 * Handles the scan button by logging the tap and the scan tab-bar event through the activity's
 * HomeViewModel, then opening the filter screen in single view mode.
 */
package com.soltator.activities.home

import app.analytics.AnalyticsTracker
import app.useranalysis.ViewMode
import app.viewmodels.HomeViewModel

class ScanButtonClickAction(val homeActivity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        (homeActivity.viewModel as HomeViewModel).trackItemTapped("Scan")
        (homeActivity.viewModel as HomeViewModel).trackEvent(AnalyticsTracker.AnalyticsEvent.TAB_BAR_BUTTON_SCAN)
        homeActivity.startActivity(homeActivity.intentFactory.createFilterIntent(homeActivity, ViewMode.SINGLE))
    }
}
