/*
 * A view model that forwards all nine constructor dependencies, unchanged, to BaseViewModel.
 */
package app.viewmodels

import android.content.res.Resources
import app.api.KeyValueStore
import app.subscription.PremiumOnboardingQuestionsUseCase
import app.subscription.PremiumTrialUseCase
import app.subscription.WineClubPreferences
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.TrackingState
import com.soltator.retrofit.SoltatorGoRestInterface

class PremiumOnboardingViewModel(wineClubPreferences: WineClubPreferences, premiumOnboardingQuestionsUseCase: PremiumOnboardingQuestionsUseCase, premiumPackageUseCase: PremiumTrialUseCase, darkModeHelper: app.repository.AnnouncementsUseCase, keyValueStore: KeyValueStore, analysisLogger: AnalysisLogger, api: SoltatorGoRestInterface, ioContext: kotlinx.coroutines.CoroutineDispatcher, trackingState: TrackingState) : BaseViewModel(wineClubPreferences, premiumOnboardingQuestionsUseCase, premiumPackageUseCase, darkModeHelper, keyValueStore, analysisLogger, api, ioContext, trackingState) {
/**
 * The override is declared public and returns the base implementation's result unchanged.
 */
public override fun applyDarkModePreference(resources: Resources): Boolean {
    return super.applyDarkModePreference(resources)
}
}
