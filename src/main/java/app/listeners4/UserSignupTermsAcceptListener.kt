/*
 * Reacts to the terms dialog: accepting tracks a guest or regular signup event, ticks the terms
 * box and submits the signup, while closing does nothing.
 */
package app.listeners4

import com.soltator.dialogfragments.TermsAndConditionsDialogFragment
import com.soltator.fragments.sisu.UserSignupDetailsFragment
import app.analytics.AnalyticsTracker.AnalyticsEvent

class UserSignupTermsAcceptListener(
    private val fragment: UserSignupDetailsFragment
) : TermsAndConditionsDialogFragment.TermsListener {

    override fun onAccept() {
        // The event depends on the view model's guest flag, so guest and regular signups are
        // counted apart.
        fragment.tracker.trackEvent(
            if (fragment.viewModel.isGuest) AnalyticsEvent.GUEST_SIGNUP_DETAILS_TNC_ACCEPT
            else AnalyticsEvent.SISU_SIGNUP_DETAILS_TNC_ACCEPT
        )
        // The box is ticked before submitSignup runs, keeping the form in step with the
        // acceptance.
        fragment.binding.termsCheckBox.isChecked = true
        fragment.submitSignup()
    }

    /**
     * Closing the dialog leaves the checkbox and form unchanged.
     */
    override fun close() {
    }
}
