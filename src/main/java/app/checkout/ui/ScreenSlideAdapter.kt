/*
 * Supplies a ViewPager2 with exactly two pages, each a new ScreenSlidePageFragment that receives
 * its page index under the "position_param" argument.
 */
package app.checkout.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.soltator.checkout.fragments.ScreenSlidePageFragment

class ScreenSlideAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val fragment = ScreenSlidePageFragment()
        val args = Bundle()
        // Fragment arguments survive fragment recreation, unlike constructor values.
        args.putInt("position_param", position)
        fragment.arguments = args
        return fragment
    }
}
