package app.viewmodels

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.KeyValueStore
import app.home.NavigationEvent
import com.birbit.android.jobqueue.JobManager as CacheType
import app.jobs.NetPromoterJob
import app.repository.InstructRepositoryImpl
import app.subscription.PremiumOnboardingQuestionsUseCase
import app.subscription.PremiumTrialUseCase
import app.subscription.StoryRepositoryHolder
import app.subscription.WineClubPreferences
import androidx.lifecycle.viewModelScope
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.CampaignManager
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.Result
import com.soltator.helpers.StateFlags
import com.soltator.helpers.TrackingState
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.retrofit.SoltatorGoRestInterface
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import soltator.web.app.R

abstract class BaseViewModel(
    val searchUseCase: WineClubPreferences,
    val premiumOnboardingQuestionsUseCase: PremiumOnboardingQuestionsUseCase,
    val userPreferences: PremiumTrialUseCase,
    val appCompatDelegate: androidx.appcompat.app.w_2,
    val keyValueStore: KeyValueStore,
    val analysis: AnalysisLogger,
    val api: SoltatorGoRestInterface,
    val ioContext: CoroutineDispatcher,
    val darkModeState: TrackingState
) : ViewModel() {

    val contentWidgets: MutableLiveData<Result<ContentWidget>> = MutableLiveData()
    val apiRepository: StoryRepositoryHolder = StoryRepositoryHolder(InstructRepositoryImpl(api))
    val pageState: MutableLiveData<NavigationEvent> = MutableLiveData()
    lateinit var prefsHelper: CampaignManager
    val rateAppPrompt: StateFlags = StateFlags()
    val premiumOfferVisible: MutableLiveData<Boolean?> = MutableLiveData(null)
    val isProcessing: MutableLiveData<Boolean?> = MutableLiveData(null)

    init {
        this.viewModelScope.launch(
            block = CheckWineClubAvailabilityJob(this)
        )

        if (!userPreferences.isTrialStarted() &&
            kotlin.jvm.internal.p_2.K(userPreferences.analysis, ConfigKey.premium_trial_offer_app_launch)
        ) {
            this.viewModelScope.launch(
                ioContext,
                block = StartupObserversTask(this)
            )
        } else {
            this.viewModelScope.launch(
                ioContext,
                block = OnboardingQuestionsTask(this)
            )
        }
    }

    open fun applyDarkModePreference(resources: Resources): Boolean {
        val pending = darkModeState.pendingCount
        val mode = androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode()
        // Ordinal of the dark mode option that matches the current night mode
        val currentValue = when (mode) {
            1 -> 2
            2 -> 1
            else -> 0
        }

        if (pending == currentValue) {
            return false
        }

        val newValue = resources.getStringArray(R.array.pref_dark_mode_entries_values)[darkModeState.pendingCount]
        darkModeState.keyValueStore.putString(newValue, "pref_key_dark_mode")
        return true
    }

    fun scheduleRatePrompt(jobManager: CacheType) {
        if (keyValueStore.getLongValue("ask_again_at") < Date().time && !rateAppPrompt.pending) {
            rateAppPrompt.enabled = true
            rateAppPrompt.pending = true
            jobManager.addJob(NetPromoterJob())
        }
    }
}
