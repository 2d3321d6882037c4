/*
 * Retrofit callback for an unblock request, shared by two view models. Their secondary
 * constructors supply the DAO session and the LiveData that receives the result. On a successful
 * response it deletes the blocked-user row and clears is_blocked_by_me on the matching
 * relationship, if there is one. The response is posted whatever its status, while transport
 * failures go only to the error handler.
 */
package app.viewmodels

import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.UserRelationship
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UnblockUserCallback private constructor(
        private val daoSession: () -> DaoSession,
        private val blockedUserId: Long,
        private val onError: (Throwable) -> Unit,
        private val postResult: (Response<Void>) -> Unit) : Callback<Void> {

    constructor(viewModel: BlockedUsersViewModel, blockedUserId: Long, onError: (Throwable) -> Unit) :
            this({ viewModel.daoSession }, blockedUserId, onError, { viewModel.pingResult.postValue(it) })

    constructor(viewModel: UserRelationViewModel, blockedUserId: Long, onFailure: (Throwable) -> Unit) :
            this({ viewModel.daoSession }, blockedUserId, onFailure, { viewModel.unblockResult.postValue(it) })

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            // daoSession is a lambda, read on each call, so the callback always uses the view
            // model's current session.
            val blockedUserDao = daoSession().blockedUserDao
            blockedUserDao.deleteByKey(blockedUserId)
            val query = daoSession().userRelationshipDao.queryBuilder()
            query.where(UserRelationshipDao.Properties.Id.eq(blockedUserId))
            query.limit(1)
            val relationship: UserRelationship? = query.unique()
            if (relationship != null) {
                relationship.setIs_blocked_by_me(false)
                relationship.update()
            }
        }

        postResult(response)
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        onError(t)
    }
}
