/*
 * Turns a drinking-window save result into UI feedback. On FAILED it shows an error banner on the
 * fragment's activity and dismisses. On SUCCEEDED it reports the vintage's local_id to featureGate
 * and optionally shows a success banner. It then dismisses.
 */
package app.dialogs

import androidx.fragment.app.FragmentActivity
import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import soltator.web.app.R
import androidx.work.WorkInfo

/**
 * Reacts to a save result by reading only the first entry's status; an empty list is ignored.
 */
class DrinkingWindowSaveCallback(
    private val dialogFragment: AddDrinkingWindowDialogFragment,
    private val showBanner: Boolean,
    private val activity: FragmentActivity?
) : Function1<List<WorkInfo>, Unit> {
    override fun invoke(syncResult: List<WorkInfo>) {
        when (syncResult.firstOrNull()?.state) {
            WorkInfo.State.FAILED -> {
                // The error banner uses requireActivity(), not the activity passed to the
                // constructor.
                CustomGenericBannerDialog(
                    dialogFragment.requireActivity(),
                    dialogFragment.getString(R.string.unable_to_complete_request),
                    CustomGenericBannerDialog.BannerLevel.ERROR
                ).show()
                dialogFragment.dismiss()
            }

            WorkInfo.State.SUCCEEDED -> {
                // This call is skipped when featureGate is null, and null is passed when there is
                // no user vintage.
                dialogFragment.featureGate?.onValueChanged(
                    dialogFragment.viewModel.getUserVintage()?.local_id
                )
                if (showBanner) {
                    // The constructor's activity must be non-null whenever showBanner is true. The
                    // text is "added" for a new vintage and "updated" otherwise.
                    CustomGenericBannerDialog(
                        activity!!,
                        if (dialogFragment.viewModel.isNewVintage)
                            dialogFragment.getString(R.string.drinking_window_added)
                        else
                            dialogFragment.getString(R.string.drinking_window_updated),
                        CustomGenericBannerDialog.BannerLevel.SUCCESS
                    ).show()
                }
                dialogFragment.dismiss()
            }

            // Other states leave the dialog open
            else -> {}
        }
    }
}
