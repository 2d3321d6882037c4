/*
 * Turns each nullable submission result from a flow into feedback on a reactions reason bottom
 * sheet. On success it notifies the fragment and shows a thank-you banner; on failure it shows an
 * error banner. Either outcome then dismisses the sheet.
 */
package app.premium

import androidx.fragment.app.FragmentActivity
import com.soltator.dialogfragments.premium.ReactionsReasonBottomSheetDialogFragment
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import kotlinx.coroutines.flow.FlowCollector

class ReactionsReasonBannerCollector(private val fragment: ReactionsReasonBottomSheetDialogFragment) :
    FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {

        // A null emission is ignored entirely, so the sheet stays open and no banner appears.
        value?.let { succeeded ->
            if (succeeded) {
                fragment.handleReasonSubmitted()
                // The success banner is shown only while the fragment has an activity; its text
                // follows the reason type and its style follows premium status.
                fragment.activity?.let {
                    val activity: FragmentActivity = fragment.requireActivity()
                    CustomGenericBannerDialog(
                        activity,
                        if (fragment.reactionReasonType == ReactionsReasonBottomSheetDialogFragment.ReactionReasonType.POSITIVE) fragment.getString(com.soltator.views.R.string.thanks_well_show_more_like_this) else fragment.getString(
                            com.soltator.views.R.string.thanks_well_show_less_like_this
                        ),
                        if (fragment.isPremium) CustomGenericBannerDialog.BannerLevel.PREMIUM else CustomGenericBannerDialog.BannerLevel.SUCCESS
                    ).show()
                }
            } else {
                CustomGenericBannerDialog(
                    fragment.requireActivity(),
                    fragment.getString(com.soltator.views.R.string.unable_to_complete_request),
                    CustomGenericBannerDialog.BannerLevel.ERROR
                ).show()
            }
            fragment.dismiss()
        }
    }
}
