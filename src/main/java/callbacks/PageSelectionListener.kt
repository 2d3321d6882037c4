package callbacks

import androidx.viewpager.widget.ViewPager
import com.soltator.activities.WineryDetailsActivity

/**
 * Swiping the winery's wine pages selects the matching wine type tab.
 */
class PageSelectionListener(private val activity: WineryDetailsActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.selectedTab = position
        // The pager is already on this page, so only the tabs are redrawn.
        activity.updateWineTypeTabs(true)
    }
}
