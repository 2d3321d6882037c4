/*
 * Looks up ExploreCache.matchForYou for one vintage id and posts the result to reviewData.
 */
package app.viewmodels

import app.defaults.ExploreCache

class MatchForYouUpdateTask(
        private val viewModel: VintageDetailsViewModel,
        private val vintageId: Long
) {
    suspend fun run() {
        viewModel.reviewData.postValue(ExploreCache.matchForYou(vintageId))
    }
}
