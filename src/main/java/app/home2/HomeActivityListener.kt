package app.home2

import app.market.MarketSettingsLoader
import com.soltator.activities.home.BaseHomeActivity

class HomeActivityListener(val activity: BaseHomeActivity<*>) : MarketSettingsLoader.Listener {
    /**
     * Every market settings refresh runs the activity's view setup again.
     */
    override fun onRefresh() {
        activity.initViews()
    }
}
