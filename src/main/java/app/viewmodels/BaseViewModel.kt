package app.viewmodels

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.KeyValueStore
import app.home.NavigationEvent
import com.birbit.android.jobqueue.JobManager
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
import kotlinx.coroutines.withContext
import android.util.Log
import app.market.MarketSettingsLoader
import com.soltator.helpers.CartCounter
import com.soltator.retrofit.ApiClient
import java.io.IOException
import soltator.web.app.R

abstract class BaseViewModel(
    val searchUseCase: WineClubPreferences,
    val premiumOnboardingQuestionsUseCase: PremiumOnboardingQuestionsUseCase,
    val userPreferences: PremiumTrialUseCase,
    val appCompatDelegate: app.repository.AnnouncementsUseCase,
    val keyValueStore: KeyValueStore,
    val analysis: AnalysisLogger,
    val api: SoltatorGoRestInterface,
    val ioContext: CoroutineDispatcher,
    val darkModeState: TrackingState
) : ViewModel() {

    val analysisLogger: AnalysisLogger get() = analysis
    val contentWidgets: MutableLiveData<Result<ContentWidget>> = MutableLiveData()
    val apiRepository: StoryRepositoryHolder = StoryRepositoryHolder(InstructRepositoryImpl(api))
    val pageState: MutableLiveData<NavigationEvent> = MutableLiveData()
    /** The campaign helper under the name the campaign listener reads it; null until the home activity creates it. */
    val prefsHelper: CampaignManager? get() = campaignHelper
    val rateAppPrompt: StateFlags = StateFlags()
    @JvmField val premiumOfferVisible: MutableLiveData<Boolean?> = MutableLiveData(null)
    val isProcessing: MutableLiveData<Boolean?> = MutableLiveData(null)
    /** One-off events for the home activity, e.g. the dark mode alert. */
    val homeEvents: MutableLiveData<homestate.HomeEvent> = MutableLiveData()
    /** Created by the home activity on its first stop; checks for campaigns to take over the screen. */
    var campaignHelper: CampaignManager? = null
    /** The campaign that the home activity shows as a take-over. */
    val campaignDisplay: MutableLiveData<ContentWidget> = MutableLiveData()
    /** The dark mode state under the name the home activity reads it. */
    val darkModeHelper: TrackingState
        get() = darkModeState

    init {
        this.viewModelScope.launch(
            block = { CheckWineClubAvailabilityJob(this@BaseViewModel).run() }
        )
        this.viewModelScope.launch(
            block = { FetchAnnouncementsJob(this@BaseViewModel).run() }
        )

        if (!userPreferences.isTrialStarted() &&
            kotlin.jvm.internal.p_2.isTweakOnStrict(userPreferences.analysis, ConfigKey.premium_trial_offer_app_launch)
        ) {
            this.viewModelScope.launch(
                ioContext,
                block = { StartupObserversTask(this@BaseViewModel).run() }
            )
        } else {
            this.viewModelScope.launch(
                ioContext,
                block = { OnboardingQuestionsTask(this@BaseViewModel).run() }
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
        darkModeState.keyValueStore.putObject(newValue, "pref_key_dark_mode")
        return true
    }

    /** Reloads the signed-in user from the server. Offline, the stored user stays as it is. */
    suspend fun refreshUserData() = withContext(ioContext) {
        if (!ApiClient.isLoggedIn()) {
            return@withContext
        }
        try {
            val response = api.getUser(null).execute()
            if (response.isSuccessful) {
                ApiClient.setUser(response.body())
            }
        } catch (e: IOException) {
            Log.w("BaseViewModel", "Reloading the user failed", e)
        }
    }

    /** Reloads the market settings and the shopping carts. */
    suspend fun refreshMarketData() = withContext(ioContext) {
        MarketSettingsLoader.refresh()
        CartCounter.refresh()
    }

    fun scheduleRatePrompt(jobManager: JobManager) {
        if (keyValueStore.getLongValue("ask_again_at") < Date().time && !rateAppPrompt.pending) {
            rateAppPrompt.enabled = true
            rateAppPrompt.pending = true
            jobManager.addJobInBackground(NetPromoterJob())
        }
    }
}
