/*
 * Screen opened through IntentFactory.createIntent. The intent carries the UserAdventure under
 * ARG_WINE_USER_ADVENTURE, and the user id under arg_user_id only when one is given. A null userId
 * leaves that extra absent, so readers of it get their default.
 */
package com.soltator.wine_adventure.activities

import android.app.Activity
import android.content.Intent
import com.soltator.databasemanager.vivinomodels.UserAdventure

class SelneNiaCompareActivity : Hilt_SelneNiaCompareActivity() {

    class IntentFactory {

        companion object {

            fun createIntent(activity: Activity, userAdventure: UserAdventure, userId: Long?): Intent {
                return Intent(activity, SelneNiaCompareActivity::class.java).apply {
                    putExtra("ARG_WINE_USER_ADVENTURE", userAdventure)
                    userId?.let {
                        putExtra("arg_user_id", it)
                    }
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
