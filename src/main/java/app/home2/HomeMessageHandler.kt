package app.home2

import com.soltator.helpers.MenuItem2

/**
 * The screen that hosts the home fragment and opens what its top bar and menu entries stand for.
 */
interface HomeMessageHandler {
    fun onMenuItemSelected(menu: MenuItem2)

    /** A top bar tap; the sign-up and option taps carry no entry and open the profile. */
    fun onPreferenceSelected(menu: MenuItem2?) {
        onMenuItemSelected(menu ?: MenuItem2.Profile)
    }
}
