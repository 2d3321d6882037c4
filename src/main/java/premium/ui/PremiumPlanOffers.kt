/*
 * Builds the cards of the premium plan picker. PremiumPlanItem shows one plan's period and price,
 * and PremiumTrialOffer shows the trial; both pass a title, text and test tag to the private
 * PlanCard, which draws every card the same way. A tap wraps the plan detail or the trial offer in
 * a PremiumOffer and gives it to onAction, which decides what happens next.
 */
package premium.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.palette.PremiumTextColors
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.views.R
import premium.banner.PremiumBannerViewModel
import premium.banner.PremiumOffer
import ui.theme.Typography

/** Whole months of the trial's free period, e.g. 30 days give 1 and 7 days give 0. */
internal val app.premium.trialoffer.PremiumOffer.months: Int
    get() = freeTrialDays / 30

/** One plan on sale: its period and price; a tap asks to buy it. */
@Composable
fun PremiumPlanItem(
    duration: PremiumPlanDuration,
    state: PremiumBannerViewModel.PremiumBannerState.PremiumPlans,
    onAction: (PremiumOffer) -> Unit,
    detail: PremiumPlanDetail
) {
    // Any duration other than ANNUAL is shown as monthly.
    val annual = duration == PremiumPlanDuration.ANNUAL
    // The test tag comes from the enum name, e.g. ANNUAL gives premium_plan_annual.
    PlanCard(
        title = stringResource(if (annual) R.string.annual else R.string.monthly),
        text = if (annual) {
            // The annual card shows the per-month equivalent held in the banner state, not the
            // plan's own formatted price.
            stringResource(R.string.join_for_per_month_billed_annually, state.annualEquivalentPrice)
        } else {
            // A missing formatted price becomes an empty string, so the text still formats with
            // nothing in the price slot.
            stringResource(R.string.join_for_per_month, detail.formattedPrice.orEmpty())
        },
        tag = "premium_plan_" + duration.name.lowercase(),
        onClick = { onAction(PremiumOffer.PremiumPlan(detail)) }
    )
}

/**
 * The trial offer shown instead of the plans: its free days and what follows; a trial of a month
 * or more offers the first month at the offer's monthly price. A tap asks to start the trial.
 */
@Composable
fun PremiumTrialOffer(
    months: Int,
    onAction: (PremiumOffer) -> Unit,
    premiumUIState: PremiumBannerViewModel.PremiumBannerState.PremiumPlans
) {
    // Without a trial offer in the state, nothing is drawn.
    val offer = premiumUIState.trialOffer ?: return
    PlanCard(
        title = stringResource(R.string.free_premium_trial_day, offer.freeTrialDays.toString()),
        text = if (months >= 1) {
            // Example: months 1 (30 free days) picks the first-month text; months 0 (7 days) picks
            // the plain per-month text. Both fill in the offer's monthly price.
            stringResource(R.string.get_your_first_month, offer.monthlyPrice)
        } else {
            stringResource(R.string.join_for_per_month, offer.monthlyPrice)
        },
        tag = "premium_trial_offer",
        onClick = { onAction(PremiumOffer.TrialOffer(offer)) }
    )
}

@Composable
private fun PlanCard(title: String, text: String, tag: String, onClick: () -> Unit) {
    // Padding comes before clickable in the chain, so the 8dp gap above and below each card lies
    // outside its tap area; the test tag covers the card.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .testTag(tag)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = title,
                style = Typography.current.titleMedium.copy(
                    color = PremiumTextColors().title,
                    fontWeight = FontWeight.Bold
                )
            )
            // The subtitle sits 4dp below the title in the subtitle colour.
            Text(
                text = text,
                modifier = Modifier.padding(top = 4.dp),
                style = Typography.current.bodyMedium.copy(color = PremiumTextColors().subtitle)
            )
        }
    }
}
