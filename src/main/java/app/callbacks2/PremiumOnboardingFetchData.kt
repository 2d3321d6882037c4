/*
 * Drives the premium onboarding screen from UI state updates. Loading hides the progress bar and
 * then either shows the first answer entry in a picker fragment and advances questionIndex, or
 * moves on to the notification screen when there are no answers. Error hides the bar and then
 * either finishes or moves on, depending on whether the flow is open for existing users. Idle
 * shows the bar, and any other state is ignored.
 */
package app.callbacks2

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.viewmodels.UiState
import com.soltator.activities.PremiumOnboardingActivity
import com.soltator.fragments.PremiumAnswerPickerFragment

import soltator.web.app.R

class PremiumOnboardingFetchData(val activity: PremiumOnboardingActivity)  {
operator fun invoke(state : UiState<*>){
    if(state is UiState.Loading) {
        activity.loaderBinding.progressBar.fadeOut(false)
        // Only the first answer entry is used, and an empty list goes straight to the notification
        // screen.
        if (activity.viewModel.answers.firstOrNull()!=null) {
            val shownAsExitUser = activity.viewModel.isOpenForExistingUsers
            val q = activity.viewModel.answers.firstOrNull()
            // The fragment receives the existing-user flag, the first answer entry and the
            // activity's source under these keys.
            val b = bundleOf(Pair("open_for_exist_users",shownAsExitUser),
                Pair("arg_data",q),
                "arg_source" to activity.source)
            val f = activity.viewModel.answers.firstOrNull()
            activity.supportFragmentManager.commit(allowStateLoss = true) {
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
                setReorderingAllowed(true)
                // replace swaps out any previous picker for the new one, which slides in from the
                // right, and tags it with the entry's id.
                replace(
                    R.id.fragment_container_view,
                    PremiumAnswerPickerFragment::class.java,
                    b,
                    "fragment-${f?.id}"
                )
            }

            // Each Loading state that finds answers moves the index forward by exactly one.
            activity.viewModel.questionIndex += 1
        }
        else
        {
            activity.loadNotificationActivity()
        }
    }
    else if(state is UiState.Error)
    {
        activity.loaderBinding.progressBar.fadeOut(false)
        // Existing users are sent back out of the flow, and new users go on to notification setup.
        if(activity.viewModel.isOpenForExistingUsers)
        {
            activity.supportFinishAfterTransition()
        }
        else
        {
            activity.loadNotificationActivity()
        }
    }
    else if (state is UiState.Idle)
    {
        activity.loaderBinding.progressBar.fadeIn(false)
    }
}
}
