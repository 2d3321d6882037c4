/*
 * Wraps an upstream flow of Result values. Each time it is collected, it re-emits every value as a
 * UiState<Boolean> through mappedFlowCollector.
 */
package app.viewmodels

import com.soltator.helpers.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedFlow(
  private val upstream: Flow<Result<*>>,
  private val viewModel: PremiumOnboardingViewModel2
) : Flow<UiState<Boolean>> {
  override suspend fun collect(collector: FlowCollector<UiState<Boolean>>) {
    upstream.collect(mappedFlowCollector(collector, viewModel))
  }
}
