/*
 * Handles back presses on the notification consent screen by recording that the user skipped
 * enabling notifications and then navigating home.
 */
package app.callbacks2

import androidx.activity.OnBackPressedCallback
import com.soltator.activities.NotificationConsentActivity

/**
 * Passing true enables the callback from the start, so it takes every back press while it is
 * registered.
 */
class NotificationConsentBackHandler(private val activity : NotificationConsentActivity) : OnBackPressedCallback(true)
{
    override fun handleOnBackPressed() {
        with(activity){
            keyValueStore.putObject(true,"user_skipped_to_enable_notification")
            navigateToHome()
        }
    }
}
