package com.stripe.android.paymentsheet.addresselement

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.NotificationManagerCompat
import com.soltator.activities.NotificationConsentActivity

/** Activity results of screens started for a result; [kind] picks the screen and the type of [target]. */
class a_2(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Back from the system notification settings (before API 33): as with the permission
            // answer, notifications still off are remembered as skipped, and the consent step ends.
            1 -> {
                val activity = target as NotificationConsentActivity
                if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    activity.keyValueStore.putObject(true, "user_skipped_to_enable_notification")
                }
                activity.continueToPremium()
            }
            else -> throw IllegalArgumentException("Unknown result kind $kind")
        }
    }
}
