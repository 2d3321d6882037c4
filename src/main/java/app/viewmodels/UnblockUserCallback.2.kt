package app.viewmodels

import app.network.ApiCallback
import app.network.ApiResponse
import app.network.Call
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao

/**
 * Updates the local database only on a successful unblock, but always posts the response to
 * unblockResult, successful or not.
 */
class UnblockUserCallback(
    private val viewModel: UserRelationViewModel,
    private val blockedUserId: Long,
    private val onFailure: (Throwable) -> Unit
) : ApiCallback<Void> {
    override fun onResponse(call: Call<Void>, response: ApiResponse<Void>) {
        if (response.isSuccessful) {
            viewModel.daoSession.blockedUserDao.deleteByKey(blockedUserId)
            // A matching relationship row is optional; without one, only the blocked-user row is
            // removed.
            viewModel.daoSession.userRelationshipDao.queryBuilder()
                .where(UserRelationshipDao.Properties.Id.eq(blockedUserId))
                .limit(1)
                .unique()
                ?.also {
                    it.setIs_blocked_by_me(false)
                    it.update()
                }
        }
        viewModel.unblockResult.postValue(response)
    }

    /**
     * On network failure unblockResult is not posted.
     */
    override fun onFailure(call: Call<Void>, t: Throwable) {
        onFailure.invoke(t)
    }
}
