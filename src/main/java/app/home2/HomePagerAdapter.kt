/*
 * Supplies ViewPager2 pages for the home tabs, one page per NavTab in screens, each carrying an
 * arg_source argument.
 */
package app.home2

import androidx.fragment.app.Fragment
import app.home.prompts.NavTab
import com.soltator.activities.home.HomeActivity
import com.soltator.activities.home.HomeFragment
import com.soltator.fragments.ProfileFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomePagerAdapter(
    activity: HomeActivity,
    val source: String?,
    val screens: List<NavTab>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = screens.size

    override fun createFragment(position: Int): Fragment = when (screens[position]) {
        // The home page's source is its own screen name, while the profile page gets the adapter's
        // source, which may be null.
        NavTab.HomeTab -> HomeFragment().also { it.arguments = androidx.core.os.bundleOf("arg_source" to it.getScreenName()) }
        // Any tab other than home or profile throws, so screens may hold only those two.
        NavTab.ProfileTab -> ProfileFragment().also { it.arguments = androidx.core.os.bundleOf("arg_source" to source) }
        else -> throw NoWhenBranchMatchedException()
    }
}
