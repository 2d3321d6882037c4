/*
 * Handles the reply to a block-user request. On success it stores a BlockedUser row, flags any
 * matching relationship row as blocked by me, and deletes the friend rows for that user. Every
 * response is then posted to voidResponse, and a network failure goes only to onError.
 */
package app.viewmodels

import com.soltator.databasemanager.vivinomodels.BlockedUser
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao
import com.soltator.databasemanager.vivinomodels.UsersFbFriendsDao
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlockUserCallback(
        private val viewModel: UserBackendViewModel,
        private val userId: Long,
        private val onError: (t: Throwable) -> Unit
) : Callback<Void> {
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        viewModel.apply {
            // Local tables change only on a successful reply, so a rejected block leaves the
            // database as it was.
            if (response.isSuccessful) {
                this.daoSession.blockedUserDao.insertOrReplace(BlockedUser(userId))
                daoSession.userRelationshipDao.queryBuilder().where(UserRelationshipDao.Properties.Id.eq(userId)).limit(1).unique()?.also {
                    it.setIs_blocked_by_me(true)
                    it.update()
                }
                daoSession.usersFbFriendsDao.queryBuilder().where(UsersFbFriendsDao.Properties.Friend_soltatorId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities()
            }
            voidResponse.postValue(response)
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        onError(t)
    }
}
