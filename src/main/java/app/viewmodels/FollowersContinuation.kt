/*
 * Loads one page of followers with a blocking call and posts the cards to the view model. It may
 * then start a mutual-followers load on the IO dispatcher. Error responses reset pageCount to 2
 * and surface the backend error message when one can be parsed.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import app.helpers.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FollowersContinuation(
    val viewModel: FriendsViewModel,
    val currentUserId:Long,
    val page:Int,
    val pageCount: Int,
    val offset: Int
) {
    /**
     * execute() blocks, so run must be called off the main thread.
     */
    fun run() {
        val response =
            viewModel.api.getFollowers(
                currentUserId,
                page,
                pageCount
            ).execute()
        val cards = response.body()
        if (response.isSuccessful && cards != null) {
            // A page of 50 or more cards sets isLoading true, and a shorter page, such as 30
            // cards, sets it false.
            viewModel.isLoading = cards.size >= 50
            viewModel.unblockedUsers.postValue(cards)
            if (viewModel.hasMore) {
                val coroutineScope = viewModel.viewModelScope
                // The follow-up is launched in viewModelScope, so it is cancelled when the view
                // model is cleared.
                coroutineScope.launch(Dispatchers.IO) {
                    MutualFollowersCoroutine(
                        viewModel,
                        currentUserId,
                        offset,
                        pageCount
                    ).run()
                }
            }
        } else {
            viewModel.pageCount.postValue(2)
            val error = AppUtils.parseErrorResponse(response.errorBody())
            // Nothing is posted to errorMessage when the error body cannot be parsed or carries no
            // error object.
            if (error != null) {
                val errorBackend = error.error
                if (errorBackend != null) {
                    val msg = errorBackend.message
                    viewModel.errorMessage.postValue(msg)
                }
            }
        }
    }
}
