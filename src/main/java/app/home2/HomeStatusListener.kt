/*
 * Watches the Play in-app update install state. On status code 11 it asks the dialog manager to
 * show the update-downloaded prompt, passing whether the activity is finishing.
 */
package app.home2

import com.soltator.activities.home.BaseHomeActivity
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

class HomeStatusListener(val activity: BaseHomeActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        activity.let { home ->
            if (state.installStatus() != 2) {
                if (state.installStatus() == 11) {
                    home.dialogManager.showUpdateDownloaded(home.isFinishing, home.appUpdateManager)
                }
            }
        }
    }
}
