package results

import androidx.activity.result.ActivityResultCallback
import com.soltator.activities.NotificationConsentActivity

/** Activity results of onboarding screens; [kind] picks the screen and the type of [target]. */
class ActivityResultHandler(private val target: Any, private val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        when (kind) {
            // The notification permission answer ends the consent step: a refusal is remembered
            // like "No thanks", and onboarding goes on to premium either way.
            3 -> {
                val activity = target as NotificationConsentActivity
                if (!result) {
                    activity.keyValueStore.putObject(true, "user_skipped_to_enable_notification")
                }
                activity.continueToPremium()
            }
            else -> throw IllegalArgumentException("Unknown result kind $kind")
        }
    }
}
