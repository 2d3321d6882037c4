package app.subscription

import app.premium.data.InstructRepository
import app.api.KeyValueStore
import com.soltator.helpers.PremiumBillingManager

/**
 * Holds all dependencies for InstructUseCase
 */
class InstructDependencies(
    val instructRepository: InstructRepository,
    val billing: PremiumBillingManager,
    val keyValueStore: KeyValueStore
)
