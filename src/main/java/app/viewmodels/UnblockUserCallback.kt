package app.viewmodels

import com.soltator.databasemanager.vivinomodels.UserRelationship
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UnblockUserCallback(
        private val viewModel: BlockedUsersViewModel,
        private val blockedUserId: Long,
        private val onError: (Throwable) -> Unit) : Callback<Void> {
    /**
     * Local block records change only on success; pingResult gets the response either way, HTTP
     * errors included.
     */
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            val blockedUserDao = viewModel.daoSession.blockedUserDao
            // Removes the blocked-user row, then clears the relationship flag if that row exists.
            blockedUserDao.deleteByKey(blockedUserId)
            val query = viewModel.daoSession.userRelationshipDao.queryBuilder()
            query.where(UserRelationshipDao.Properties.Id.eq(blockedUserId))
            query.limit(1)
            val relationship: UserRelationship? = query.unique()
            if (relationship != null) {
                relationship.setIs_blocked_by_me(false)
                relationship.update()
            }
        }

        viewModel.pingResult.postValue(response)
    }

    /**
     * Network failures go only to onError and never reach pingResult.
     */
    override fun onFailure(call: Call<Void>, t: Throwable) {
        onError(t)
    }
}
