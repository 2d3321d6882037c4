/*
 * Offers a static factory that builds the intent opening the notifications screen, carrying the
 * caller's source under "arg_source".
 */
package com.soltator.activities

import android.content.Context
import android.content.Intent

class NotificationsActivity : Hilt_NotificationsActivity() {

    companion object {

        @JvmStatic
        fun newIntent(context: Context, source: String?) =

                Intent(context, NotificationsActivity::class.java).apply {

                    putExtra("arg_source", source)
                }
    }
}
