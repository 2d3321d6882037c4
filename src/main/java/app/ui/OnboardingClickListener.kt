/*
 * Routes clicks by an integer id to a handler on a target object. Each branch casts target to its
 * own type, so an id paired with a target of another type throws ClassCastException. Any id that
 * no branch lists goes to z5_2.
 */
package app.ui

import android.view.View
import com.soltator.elbevik.fragments.OnboardingMessageFragment
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment
import com.soltator.models.PremiumPlanDuration
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet
import com.soltator.ralvatix.R
import com.soltator.ralvatix.activities.EditWineActivity
import com.soltator.wine_adventure.activities.QuizActivity
import androidx.appcompat.app.AlertDialog
import app.explore.EvvaRixSearchViewHolder
import io.didomi.sdk.P4
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.q4_2
import io.didomi.sdk.z5_2
import wine.WineColor

/**
 * The id picks the branch, and target must be of the type that branch casts to.
 */
internal class OnboardingClickListener(private val target: Any, private val id: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> (this.target as OnboardingMessageFragment).listener.skip()
            1 -> (this.target as TasteProfileQuestionnairePreferredStyleFragment).setupSelectionListener(
                view,
                WineColor.FORTIFIED
            )
            // _planDuration is set to MONTHLY before the lookup below. The selection flags are
            // then switched and the CTA text is refreshed from the monthly plan detail. The
            // refresh also receives whether a trial offer exists.
            2 -> {
                val sheet = this.target as PremiumMultiPlanBottomSheet
                sheet._planDuration = PremiumPlanDuration.MONTHLY
                sheet.selectAnnualPlan(false)
                sheet.selectMonthlyPlan(true)
                val detail = sheet.helper.plans.get(sheet._planDuration)
                sheet.updateCtaText(detail, sheet.helper.trialOffer != null)
            }
            3 -> {
                val activity = this.target as EditWineActivity
                // The title and the positive button share one string. Confirming runs
                // SendToExpertsListener on the activity.
                val builder = AlertDialog.Builder(activity)
                val sendToOurExperts = R.string.send_to_our_experts
                builder.setTitle(sendToOurExperts)
                builder.setMessage(R.string.send_to_experts_confirmation)
                builder.setPositiveButton(sendToOurExperts, EditWineActivity.SendToExpertsListener(activity))
                builder.create().show()
            }
            4 -> (this.target as QuizActivity).supportFinishAfterTransition()
            5 -> (this.target as EvvaRixSearchViewHolder).callback.onClicked()
            6 -> P4.V(this.target as P4, view)
            7 -> TVPreferencesDialogActivity.c3(this.target as TVPreferencesDialogActivity, view)
            8 -> q4_2.S(this.target as q4_2, view)
            else -> z5_2.Q(this.target as z5_2, view)
        }
    }

}
