/*
 * Holds the compare screen's state: whether the current adventure refresh is running, both user
 * adventures and the loaded user.
 */
package app.selnenia.ui

import com.soltator.databasemanager.vivinomodels.User
import com.soltator.databasemanager.vivinomodels.UserAdventure

data class SelneNiaCompareUIState(
    val updateCurrentAdventureInProcess: Boolean = true,
    val otherUserAdventure: UserAdventure? = null,
    val currentUserAdventure: UserAdventure? = null,
    val user: User? = null
)
