/*
 * Supplies the four main tabs to a ViewPager2. Position 1 is the wine explorer, 2 the home feed, 3
 * the profile, and 0 (or any other position) the merchandizing tab, which alone receives
 * arguments.
 */
package app.feed2

import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.useranalysis.ShopItem
import com.soltator.fragments.HomeFeedFragment
import com.soltator.fragments.ProfileFragment
import com.soltator.elbevik.MerchandizingFragment
import com.soltator.wineexplorer.fragments.WineExplorerFragment

/**
 * ViewPager2 adapter to hold and supply tabs to main page view pager.
 */
class HomePagerAdapter(
    fragmentActivity: FragmentActivity,
    val preferences: SharedPreferences
) : FragmentStateAdapter(fragmentActivity) {

    var topShopItem: ShopItem? = null

    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            1 -> {
                WineExplorerFragment()
            }
            2 -> {
                HomeFeedFragment()
            }
            3 -> {
                ProfileFragment()
            }
            else -> {
                // The bundle captures topShopItem as it is when the fragment is created, so later
                // changes do not reach a fragment already built; a null value is stored as null.
                val bundle = Bundle()
                bundle.putSerializable("top_shop_item", topShopItem)
                MerchandizingFragment().apply { arguments = bundle }
            }
        }
    }
}
