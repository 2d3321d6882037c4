/*
 * A suspend function object holding one use case. invoke ignores the scope it receives and returns
 * what scannerPremiumPrompt yields, null included.
 */
package app.subscription

import app.wine.PromptData
import kotlinx.coroutines.CoroutineScope

/** Runs [scannerPremiumPrompt] as a withContext block. */
class ScannerPremiumPromptSuspendBlock(private val useCase: WineClubSubscriptionUseCase) :
    suspend (CoroutineScope) -> PromptData? {
    override suspend fun invoke(scope: CoroutineScope): PromptData? = scannerPremiumPrompt(useCase)
}
