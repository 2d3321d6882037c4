/*
 * Collects the price calculator's flow into the banner state, suspending for as long as collection
 * runs.
 */
package premium.banner

internal suspend fun PremiumBannerViewModel.startTimer() {
    priceCalculator.asFlow().collect(BannerTextCollector(this))
}
