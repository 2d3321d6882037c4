/*
 * Links the dark mode chooser to the view model. Picking an entry stores its index in
 * darkModeState, and the primary action applies the stored preference using the activity's
 * resources.
 */
package app.home2

import app.viewmodels.BaseViewModel
import com.soltator.activities.home.BaseHomeActivity
import com.soltator.helpers.RatingPromptHelper

class HomeDarkModeListener(val activity: BaseHomeActivity) : RatingPromptHelper.PromoterCallback {
    override fun onPrimary() {
        val home = activity
        home.viewModel.applyDarkModePreference(home.resources)
    }

    override fun onSelected(selection: Int) {
        activity.viewModel.darkModeState.themeIndex = selection
    }
}
