package app.viewmodels

import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao
import database.DatabaseHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Unblocks [blockedUserId] for the signed-in user (launch() body; the completion argument is the
 * launch-time continuation, unused). A successful answer removes the local block record and
 * clears the relationship flag; every answer is posted to unblockState, a network failure
 * posts nothing.
 */
class UnblockUserCoroutine2(
    private val viewModel: UserProfileViewModel,
    private val blockedUserId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = try {
            viewModel.api.unblockUser(CoreApplication.getCurrentUserId(), blockedUserId).execute()
        } catch (e: Exception) {
            return
        }
        if (response.isSuccessful) {
            val session = DatabaseHelper.getDaoSession()
            session.blockedUserDao.deleteByKey(blockedUserId)
            val relationship = session.userRelationshipDao.queryBuilder()
                .where(UserRelationshipDao.Properties.Id.eq(blockedUserId))
                .limit(1)
                .unique()
            if (relationship != null) {
                relationship.setIs_blocked_by_me(false)
                relationship.update()
            }
        }
        viewModel.unblockState.postValue(response)
    }
}
