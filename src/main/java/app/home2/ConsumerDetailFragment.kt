/*
 * Callback contract for receiving the menu item that a user picked as a preference.
 */
package app.home2

import com.soltator.helpers.MenuItem2

interface ConsumerDetailFragment {
    fun onPreferenceSelected(consumerDetails: MenuItem2)
}
