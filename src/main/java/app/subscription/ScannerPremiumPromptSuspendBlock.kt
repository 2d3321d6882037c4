/*
 * Picks the scanner premium prompt. It returns none for users who are not long-term subscribers or
 * when the SCANNER session is handled. Otherwise it tries quick compare for non-new subscribers,
 * then the wine list scanner.
 */
package app.subscription

import com.soltator.helpers.PremiumSessionHandler
import app.useranalysis.OnboardingId

suspend fun scannerPremiumPrompt(useCase: WineClubSubscriptionUseCase) = when {
    !useCase.isLongTermSubscriber() -> null
    useCase.isHandled(PremiumSessionHandler.PremiumSession.SCANNER) -> null
    !useCase.isNewSubscriber() && useCase.shouldShowPrompt(OnboardingId.QUICK_COMPARE_SCANNER) ->
        useCase.getPromptData(OnboardingId.QUICK_COMPARE_SCANNER)
    // The wine list scanner prompt is offered only while CountScanWineList is 0, which includes
    // when the count was never stored.
    useCase.shouldShowPrompt(OnboardingId.WINE_LIST_SCANNER) && (useCase.kvs.getInt("CountScanWineList", 0) == 0) -> useCase.getPromptData(OnboardingId.WINE_LIST_SCANNER)
    else -> null
}
