/*
 * Passes every redeem-coupon result through unchanged while persisting the subscription carried by
 * a successful result. The nested collector saves first and emits second, so downstream sees the
 * result only after saveSubscription has returned. A success whose body is null is still saved as
 * null, and failures are forwarded without saving.
 */
package app.premium2

import com.soltator.helpers.Result
import com.soltator.models.PremiumSubscription
import com.soltator.usecase.PremiumUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RedeemGiftCouponFlow(
    private val upstream: Flow<Result<PremiumSubscription?>>,
    private val useCase: PremiumUseCase
) : Flow<Result<PremiumSubscription?>> {

    override suspend fun collect(collector: FlowCollector<Result<PremiumSubscription?>>) =
        upstream.collect(RedeemGiftCouponCollector(collector, useCase))

    internal class RedeemGiftCouponCollector(
        private val downstream: FlowCollector<Result<PremiumSubscription?>>,
        private val useCase: PremiumUseCase
    ) : FlowCollector<Result<PremiumSubscription?>> {

        override suspend fun emit(value: Result<PremiumSubscription?>) = value.also {
            (it as? Result.Success)?.also { success ->
                useCase.saveSubscription(success.body)
            }
        }.let {
            downstream.emit(
                value = it
            )
        }
    }
}
