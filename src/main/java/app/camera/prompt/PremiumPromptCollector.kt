/*
 * Turns a scanner premium prompt state into a launch of the contextual onboarding screen, then
 * records that prompt through the activity's view model. The collector keeps the scanner activity
 * and reads its source, gallery launcher and view model on each call.
 */
package app.camera.prompt

import camera.prompt.ScannerPremiumPromptViewModel
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity
import com.soltator.helpers.PremiumSessionHandler.PremiumSession
import com.soltator.presentation.premium.contextualOnboarding.PremiumContextualOnboardingActivity
import app.events.ComposeHelpers
import app.useranalysis.OnboardingId

class PremiumPromptCollector(
    private val activity: SmartCameraScannerActivity,
) {

    /**
     * Does nothing when the state carries no data. Otherwise the launch always happens, whatever
     * the prompt type, and only the bookkeeping after it depends on the type.
     */
    suspend fun collect(state: ScannerPremiumPromptViewModel.ScannerPromptUIState) {
        state.data?.let {
            // The intent carries the prompt data converted to onboarding content plus the
            // activity's source, with intentData and from left null.
            val resultIntent =
                PremiumContextualOnboardingActivity.ContextualOnboardingIntents.createIntent(
                    context = activity,
                    data = ComposeHelpers.toOnboardingContent(it),
                    source = activity.source,
                    intentData = null,
                    from = null,
                )
            activity.galleryLauncher.launch(resultIntent)
            // Both scanner prompt types record the same scanner session and differ only in the id
            // marked as shown. Any other type is launched but not recorded.
            when (it.promptType) {
                OnboardingId.WINE_LIST_SCANNER -> {
                    activity.viewModel.promptUseCase.recordSession(PremiumSession.SCANNER)
                    activity.viewModel.promptUseCase.markPromptShown(
                        OnboardingId.WINE_LIST_SCANNER,
                    )
                }

                OnboardingId.QUICK_COMPARE_SCANNER -> {
                    activity.viewModel.promptUseCase.recordSession(PremiumSession.SCANNER)
                    activity.viewModel.promptUseCase.markPromptShown(
                        OnboardingId.QUICK_COMPARE_SCANNER,
                    )
                }

                else -> {}
            }
        }
    }
}
