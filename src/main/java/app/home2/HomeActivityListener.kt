/*
 * Rebuilds the home activity's views by calling initViews each time market settings report a
 * change.
 */
package app.home2

import app.market.MarketSettingsLoader
import com.soltator.activities.home.BaseHomeActivity

class HomeActivityListener(val activity: BaseHomeActivity) : MarketSettingsLoader.SettingsListener {
    override fun onSettingsChanged() {
        activity.initViews()
    }
}
