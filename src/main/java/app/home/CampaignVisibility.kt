/*
 * When isVCCountry is true, premium items lose their badge; otherwise they get PremiumState.
 * Non-premium items come back unchanged.
 */
package app.home

class CampaignVisibility(private val isVCCountry: Boolean) : MenuItemTransform {
    override fun transform(item: HomeMenuItem): HomeMenuItem =
        when {
            item.type.isPremium && !isVCCountry -> item.copy(badge = BadgeState.PremiumState)
            item.type.isPremium && isVCCountry -> item.copy(badge = null)
            else -> item
        }
}
