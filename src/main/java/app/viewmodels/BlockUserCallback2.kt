/*
 * Retrofit callback for a block-user request. On success it records the user as blocked in the
 * local database and flags any cached relationship row. It then posts the raw response to the view
 * model. Transport failures go to onError instead of voidResult.
 */
package app.viewmodels

import com.soltator.databasemanager.vivinomodels.BlockedUser
import com.soltator.databasemanager.vivinomodels.UserRelationship
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao
import org.greenrobot.greendao.query.QueryBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlockUserCallback2(private val viewModel: UserRelationViewModel, val userId:Long, val onError: (Throwable?) -> Unit) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {
            viewModel.daoSession.blockedUserDao.insertOrReplaceInTx(BlockedUser(userId))
            val relationshipQuery : QueryBuilder<UserRelationship> = viewModel.daoSession.userRelationshipDao.queryBuilder()
            // Looks up at most one relationship row by user id. When none is cached, only the
            // BlockedUser row is written.
            relationshipQuery.where(UserRelationshipDao.Properties.Id.eq(userId))
            relationshipQuery.limit(1)
            val relationship = relationshipQuery.unique()
            relationship?.let {
                it.setIs_blocked_by_me(true)
                it.update()
            }
        }
        // Runs for unsuccessful HTTP responses too, so observers must check isSuccessful
        // themselves.
        viewModel.voidResult.postValue(response)
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        onError(t)
    }
}
