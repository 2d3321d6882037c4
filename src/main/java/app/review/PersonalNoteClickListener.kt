/*
 * Logs the personal-note analytics event, then builds the add/edit personal note dialog for the
 * current vintage and shows it on the parent fragment manager.
 */
package app.review

import android.view.View
import androidx.fragment.app.FragmentManager
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import app.dialogs.PersonalNoteDialogFragment2
import com.soltator.winedetails.WineActionsFragmentV2

class PersonalNoteClickListener(
    private val wineActionsFragment: WineActionsFragmentV2
) : DebouncedClickListener() {
    override fun onSingleClick(view: View?) {
        with(wineActionsFragment) {
            tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_ADD_PERSONAL_NOTE)

            // The third argument is the stored note, or null when no user vintage is loaded.
            val addEditPersonalNoteDialog = PersonalNoteDialogFragment2.newInstance(
                viewModel.vintageId,
                viewModel.userVintageLocalId,
                viewModel.userVintage?.getPersonal_note()
            )

            val fragmentManager: FragmentManager = parentFragmentManager

            // The tag names this dialog in the fragment manager, so it can be found again with
            // findFragmentByTag.
            addEditPersonalNoteDialog.show(
                fragmentManager,
                "AddEditPersonalNoteDialog"
            )
        }
    }

}
