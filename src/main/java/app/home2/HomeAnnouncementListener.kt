/*
 * Routes navigation events from the home view model to the home activity. It shows a dark mode
 * chooser, leaves for the main screen on a kill switch, or opens an announcement. Each of the
 * three handled branches sets the view model's pageState to null. Any other event type is ignored
 * and pageState is left as it is.
 */
package app.home2

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.analytics.AnalyticsTracker
import home.NavigationType
import app.home.NavigationEvent
import app.viewmodels.BaseViewModel
import com.soltator.activities.AnnouncementActivity
import com.soltator.activities.home.BaseHomeActivity
import com.soltator.checkout.activities.DialogClickListener
import com.soltator.helpers.Common
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.ThemeFilterItemAdapter
import com.soltator.jsonModels.Announcement
import soltator.web.app.R

class HomeAnnouncementListener(val activity: BaseHomeActivity) : (NavigationEvent) -> Unit {
    override fun invoke(event: NavigationEvent) {
        val home = activity
        when (event) {
            is NavigationEvent.ShowDarkModeAlert -> {
                // The dark mode popup is skipped while the superapp_home_v1 tweak is on, but
                // pageState is still cleared below.
                if (!kotlin.jvm.internal.p_2.isTweakOnStrict(home.analysis, ConfigKey.superapp_home_v1)) {
                    val helper = home.dialogManager
                    // The current theme index preselects the matching radio entry, but only when
                    // the dialog is first built; a cached dialog keeps the index it was created
                    // with.
                    val checkedItem = home.viewModel.darkModeState.themeIndex
                    // HomeDarkModeListener stores a picked index in darkModeState.themeIndex and
                    // applies the stored preference through applyDarkModePreference. It is handed
                    // to both the item adapter and the OK button listener.
                    val listener = HomeDarkModeListener(home)
                    helper.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "Dark mode popup")
                    // The dark mode chooser is built once and reused
                    if (helper.darkModeDialog == null) {
                        val builder = AlertDialog.Builder(home)
                        builder.setTitle(R.string.soltator_in_dark_mode)
                        builder.setSingleChoiceItems(
                            R.array.pref_dark_mode_entries,
                            checkedItem,
                            ThemeFilterItemAdapter(helper, listener)
                        )
                        val dialog = builder.setPositiveButton(android.R.string.ok, DialogClickListener(listener, 1)).create()
                        helper.darkModeDialog = dialog
                        // The dialog can be dismissed neither by an outside tap nor by back, so it
                        // stays open until a button closes it.
                        dialog?.setCanceledOnTouchOutside(false)
                        helper.darkModeDialog?.setCancelable(false)
                    }
                    helper.darkModeDialog?.show()
                }
                home.viewModel.pageState.setValue(null)
            }

            is NavigationEvent.KillSwitch -> {
                home.viewModel.pageState.setValue(null)
                // Opens the main screen and finishes this activity, so the home screen is not left
                // underneath.
                Common.openMainScreen(home)
                home.finish()
            }

            is NavigationEvent.NavigateTo<*> -> {
                home.viewModel.pageState.setValue(null)
                // Only the Announcement navigation type starts an activity; other NavigateTo
                // targets just clear the page state.
                if (event.navigationType == NavigationType.Announcement) {
                    val intent = Intent(home, AnnouncementActivity::class.java)
                    // The safe cast means a payload that is not an Announcement is sent as a null
                    // extra instead of throwing.
                    intent.putExtra("ANNOUNCEMENT", event.data as? Announcement)
                    home.startActivity(intent)
                }
            }

            else -> {}
        }
    }
}
