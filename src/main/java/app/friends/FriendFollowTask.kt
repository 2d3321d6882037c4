package app.friends

import android.content.Context
import app.cellar.FollowRelationships
import com.soltator.databasemanager.vivinomodels.UsersFbFriends

/**
 * Toggles following one imported friend once the user is signed in (DispatchListener kind 19):
 * the stored friend row is updated, the social action queued, and [callback] refreshes the list.
 */
class FriendFollowTask(
    val context: Context,
    val user: UsersFbFriends,
    val callback: FollowRelationships.FollowRefreshListener,
)
