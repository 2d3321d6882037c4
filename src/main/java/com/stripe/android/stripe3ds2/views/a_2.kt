package com.stripe.android.stripe3ds2.views

import android.content.Intent
import android.view.View
import com.soltator.activities.NotificationsActivityImpl
import com.soltator.settings.SettingsActivity

/**
 * Click listener shared by several screens; [dispatchId] selects which action runs on [target].
 * Each branch casts target to its own type; a screen that uses a new id adds its branch here.
 */
class a_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (dispatchId) {
            8 -> {
                // The empty notification list offers the notification settings.
                val activity = target as NotificationsActivityImpl
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
            else -> throw IllegalStateException("No click action $dispatchId for ${target.javaClass.name}")
        }
    }
}
