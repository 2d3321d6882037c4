package app.callbacks2

import android.os.Handler
import android.os.Message
import com.soltator.activities.NotificationsActivityImpl
import com.soltator.views.AnimationUtils
import com.soltator.views.databinding.ProgressBarFullscreenBinding
import ui.binding.FlexibleBinding

/**
 * Runs once the stored notifications are on screen: the progress overlay goes away and the screen
 * picks the list, the empty view or the permission request.
 */
class NotificationsLoadCallback(
    private val binding: FlexibleBinding,
    private val activity: NotificationsActivityImpl
) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        AnimationUtils.hideView((binding.progress as ProgressBarFullscreenBinding).progressBarContainer)
        activity.updateViewState()
        return true
    }
}
