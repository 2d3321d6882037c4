/*
 * Supplies the fixed list of premium feature rows, each pairing a string and a drawable resource
 * with an optional onboarding target. buildFeatures wraps the whole list in FeatureState.Feature.
 * CoreFeature carries the same payload type, but buildFeatures never produces it.
 */
package app.premium2

import app.useranalysis.OnboardingId
import com.soltator.views.R

internal object PremiumFeatures {

    /**
     * The list keeps the order given here. The first seven rows link to an OnboardingId and show a
     * chevron. The last two, ad-free and recognition, have no type and set showChevron to false.
     */
    internal fun buildFeatures() = listOf(
        PremiumListData(
            title = R.string.quick_compare_scanner,
            icon = R.drawable.ic_camera,
            type = OnboardingId.QUICK_COMPARE_SCANNER,
            showChevron = true
        ),
        PremiumListData(
            title = R.string.wine_list_scanner,
            icon = R.drawable.ic_menu_24dp,
            type = OnboardingId.WINE_LIST_SCANNER,
            showChevron = true
        ),
        PremiumListData(
            title = R.string.exact_match_for_you_score,
            icon = R.drawable.ic_match_for_you_percentage,
            type = OnboardingId.EXACT_MATCH_FOR_YOU,
            showChevron = true
        ),
        PremiumListData(
            title = R.string.drinking_windows,
            icon = R.drawable.ic_date,
            type = OnboardingId.DRINKING_WINDOWS,
            showChevron = true
        ),
        PremiumListData(
            title = R.string.perfect_pairing,
            icon = R.drawable.ic_food_pairings_24dp,
            type = OnboardingId.PERFECT_PAIRINGS,
            showChevron = true
        ),
        PremiumListData(
            title = R.string.wine_adventures,
            icon = R.drawable.ic_wine_adventure_24dp,
            type = OnboardingId.WINE_ADVENTURE,
            showChevron = true
        ),
        PremiumListData(
            title = R.string.premium_hub_access,
            icon = R.drawable.ic_comment_24dp,
            type = OnboardingId.PREMIUM_HUB,
            showChevron = true
        ),
        PremiumListData(
            title = R.string.ad_free_experience,
            icon = R.drawable.ic_rocket_24dp,
            showChevron = false
        ),
        PremiumListData(
            title = R.string.premium_recognition,
            icon = R.drawable.ic_premium_24dp,
            showChevron = false
        )
    ).let(PremiumFeatures.FeatureState::Feature)

    /**
     * Being sealed lets a when over the state cover both cases exhaustively. The two cases differ
     * only by type, since each holds the same List of PremiumListData.
     */
    internal sealed class FeatureState {

        data class Feature(
            val data: List<PremiumListData>
        ) : FeatureState()

        data class CoreFeature(
            val data: List<PremiumListData>
        ) : FeatureState()
    }
}
