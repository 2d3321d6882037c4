/*
 * Turns Paging load states for the blocked-users list into the activity's loading, empty or list
 * view state. The order of the branches matters: a refresh or append still loading wins over any
 * error, and an error wins over the item count.
 */
package com.soltator.activities

import app.feed2.BlockedUserAdapter
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import loading.LoadingHelper
import viewbindings.FrameConstraintBinding

internal class LoadStateListener(
    private val activity: BlockedUsersActivity,
    private val adapter: BlockedUserAdapter,
    private val stateView: FrameConstraintBinding
) : (CombinedLoadStates) -> Unit {

    override fun invoke(loadState: CombinedLoadStates) {
        when {
            loadState.refresh is LoadState.Loading ||
            loadState.append is LoadState.Loading ->
                BlockedUsersActivity.setViewState(stateView, BlockedUsersActivity.State.LOADING)

            // An error shows the empty state and also clears the loading indicator, which the
            // loading branch leaves untouched.
            loadState.append is LoadState.Error ||
            loadState.prepend is LoadState.Error ||
            loadState.refresh is LoadState.Error -> {
                BlockedUsersActivity.setViewState(stateView, BlockedUsersActivity.State.EMPTY)
                LoadingHelper.setLoading(false, activity)
            }

            else ->
                if (adapter.itemCount > 0) {
                    // A prepend that is still loading is not tested above, so it also lands here
                    // and is judged only by the item count.
                    BlockedUsersActivity.setViewState(stateView, BlockedUsersActivity.State.LIST)
                } else {
                    BlockedUsersActivity.setViewState(stateView, BlockedUsersActivity.State.EMPTY)
                }
        }
    }
}
