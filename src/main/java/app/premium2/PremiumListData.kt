/*
 * Describes one premium feature row: resource ids, optional onboarding target, and a chevron flag
 * defaulting to true.
 */
package app.premium2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.useranalysis.OnboardingId

data class PremiumListData(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val type: OnboardingId? = null,
    val showChevron: Boolean = true
)
