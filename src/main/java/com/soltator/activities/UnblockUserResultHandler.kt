/*
 * Handles the response to an unblock request. On success it logs the event, shows the banner again
 * and reloads both the activity list and the adapter. On failure it clears the loading indicator
 * and shows the list again.
 */
package com.soltator.activities

import app.feed2.BlockedUserAdapter
import app.analytics.AnalyticsTracker
import loading.LoadingHelper
import retrofit2.Response
import viewbindings.FrameConstraintBinding

internal class UnblockUserResultHandler(
    private val activity: BlockedUsersActivity,
    private val viewModel: BlockedUserAdapter,
    private val stateView: FrameConstraintBinding

) : (Response<*>) -> Unit {

    override fun invoke(response: Response<*>) {
        if (response.isSuccessful) {
            activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.UNBLOCKED_USER)
            // Dismissing before showing makes the banner appear afresh even if it is still visible
            // from an earlier unblock.
            activity.bannerDialog.value.dismiss()
            activity.bannerDialog.value.show()
            activity.refreshList()
            viewModel.refresh()
        } else {
            LoadingHelper.setLoading(false, activity)
            BlockedUsersActivity.setViewState(stateView, BlockedUsersActivity.State.LIST)
        }
    }
}
