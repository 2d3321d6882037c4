/*
 * Declares callbacks that deliver a UsersFbFriends result on success or a bare error signal.
 */
package app.callbacks5

import com.soltator.databasemanager.vivinomodels.UsersFbFriends

interface FriendsCallbacks {
    fun onFriendsLoaded(friends: UsersFbFriends)
    fun onFriendsError()
}
