package app.callbacks2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.viewmodels.VintageViewModel
import com.soltator.fragments.DecimalReviewFragment

/**
 * The rating flow's screen switcher: it shows the review screen in [containerId] of [activity]
 * once the user's review state is known.
 */
class UpdateBannerController(
    val activity: FragmentActivity,
    val containerId: Int,
    val userProfileViewModel: VintageViewModel,
    @JvmField val reviewFragment: Fragment
) {
    fun getCurrentFragment(): Fragment? = activity.supportFragmentManager.findFragmentById(containerId)

    fun showFragment(fragment: Fragment) {
        // A step put on the back stack over the review (the rating step) is popped first.
        activity.supportFragmentManager.popBackStack()
        activity.supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    /** The screen this controller puts up: the review screen. */
    @JvmField val banner: Fragment = reviewFragment

    /** Shows [fragment] in the container unless it is the one shown already. */
    fun updateBanner(fragment: Fragment) {
        if (getCurrentFragment() !== fragment) {
            showFragment(fragment)
        }
    }

    /** Shows the review screen unless it is already shown. */
    fun showUpdateBanner() {
        if (getCurrentFragment() !is DecimalReviewFragment) {
            showFragment(reviewFragment)
        }
    }
}
