package app.home2

import com.soltator.activities.home.BaseHomeActivity
import rg.b_2
import tg.a_2

class HomeStatusListener(val activity: BaseHomeActivity) : a_2 {
    override fun a(state: b_2) {
        activity.let { home ->
            if (state.c() != 2) {
                // Only status 11 shows the update-ready dialog; every other status is ignored.
                if (state.c() == 11) {
                    home.dialogManager.showUpdateDownloaded(home.isFinishing, home.appUpdateManager)
                }
            }
        }
    }
}
