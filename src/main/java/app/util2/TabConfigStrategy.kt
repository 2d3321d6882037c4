package app.util2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tabs of a page indicator: one dot per page, styled by the tab layout's own background, so a
 * tab needs no text or icon.
 */
class TabConfigStrategy : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.contentDescription = (position + 1).toString()
    }
}
