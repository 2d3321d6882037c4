/*
 * Fetches one page of the users a given user follows and posts the list to blockedUsers. On
 * failure it posts 2 to pageCount and shows the server's error message if one can be parsed.
 */
package app.viewmodels

import app.helpers.AppUtils

class GetFollowingCoroutine(
  private val viewModel: FriendsViewModel,
  private val userId : Long,
  private val page : Int,
  private val perPage: Int
) {
  fun run() {
    val response = viewModel.api.getFollowing(userId, page, perPage).execute()
    val followers = response.body()
    // A successful response with a null body also takes the failure path.
    if (response.isSuccessful && followers != null) {
      viewModel.blockedUsers.postValue(followers)
    } else {
      viewModel.pageCount.postValue(2)
      val errorResponse = AppUtils.parseErrorResponse(response.errorBody())
      if (errorResponse != null && errorResponse.error != null) {
        viewModel.showError(errorResponse.error.message)
      }
    }
  }
}
