/*
 * Writes each string the flow emits into the view model's mutablePrices state, replacing the
 * previous value.
 */
package premium.banner

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class BannerTextCollector(private val viewModel: PremiumBannerViewModel) : FlowCollector<String> {
	override suspend fun emit(prettyTime: String) {
		val message = prettyTime
		viewModel.mutablePrices.update { message }
	}
}
