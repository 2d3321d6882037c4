package androidx.appcompat.widget

import com.soltator.activities.SearchWineActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.fragments.ProfileHostFragment
import com.soltator.wine_adventure.activities.FlurpActivity

/**
 * One Runnable for several single-target tasks; [code] picks the task and [target] is the object
 * it acts on, of the type that branch casts to.
 */
class f1_2(@JvmField val target: Any, @JvmField val code: Int) : Runnable {

    override fun run() {
        when (code) {
            // The search listener is attached once the search view is laid out, so restoring the
            // query does not start a search.
            12 -> {
                val activity = target as SearchWineActivity
                activity.searchView.setOnQueryTextListener(activity.queryListener)
            }
            // A second look at the own profile: its header and numbers are loaded again.
            16 -> (target as ProfileHostFragment).loadUserInfo(false)
            // The first sync of the taste data is done (enabled is cleared): the screen is made
            // again, and onCreate now shows the loaded tabs.
            19 -> (target as UserPreferenceActivity).recreate()
            // The first page starts scrolled to its content once the scroll view is laid out.
            else -> {
                val scrollView = (target as FlurpActivity).binding.scrollView
                scrollView.scrollTo(0, scrollView.paddingTop)
            }
        }
    }
}
