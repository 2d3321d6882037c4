/*
 * Keeps the home screen's state in one HomeUiState flow, and at construction starts separate
 * coroutines that fill it: user type, promotion, menu items, lifecycle prompt, cart and premium
 * state. combinedState merges the refresh counter, billing state, badge state and two menu
 * sources, so that a new value from any of them produces a new menu list. refreshHomeData reruns
 * the menu, promotion and prompt loads. The tracking methods build flat alternating key/value
 * arrays from whatever prompt, campaign and menu items are in state when they are called.
 */
package app.viewmodels

import android.util.Log
import app.repository.AnnouncementsUseCase
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.domain.home.HomeLifecyclePromptUseCase
import app.domain.home.HomeMenuUseCase
import app.home.HomeMenuItem
import app.home.HomeUiState
import app.home.LoadState
import app.home.prompts.NavTab
import app.premium.data.SubscriptionDetails
import app.subscription.InstructDependencies
import app.subscription.PremiumOnboardingQuestionsUseCase
import app.subscription.PremiumTrialUseCase
import app.subscription.WineClubPreferences
import app.wine.LifecyclePrompt
import app.wine.PromotionViewItem
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.RangeStateHolder
import com.soltator.helpers.TrackingState
import com.soltator.retrofit.SoltatorGoRestInterface
import java.io.Serializable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class HomeViewModel(
    searchUseCase: WineClubPreferences,
    premiumOnboardingQuestionsUseCase: PremiumOnboardingQuestionsUseCase,
    userPreferences: PremiumTrialUseCase,
    appCompatDelegate: AnnouncementsUseCase,
    keyValueStore: KeyValueStore,
    analysis: AnalysisLogger,
    api: SoltatorGoRestInterface,
    private val tracker: AnalyticsTracker,
    internal val homeBadgeCountHelper: RangeStateHolder,
    internal val userRepository: SubscriptionDetails,
    internal val menuUseCase: HomeMenuUseCase,
    internal val onboardingFlow: InstructDependencies,
    internal val billing: PremiumBillingManager,
    internal val premiumUseCase: HomeLifecyclePromptUseCase,
    internal val dispatcher: CoroutineDispatcher,
    trackingState: TrackingState

) : BaseViewModel(searchUseCase, premiumOnboardingQuestionsUseCase, userPreferences, appCompatDelegate, keyValueStore, analysis, api, dispatcher, trackingState) {

    private val _state: MutableStateFlow<HomeUiState> = MutableStateFlow(HomeUiState())
    val state: StateFlow<HomeUiState> = _state.asStateFlow()
    /**
     * Gives the helper coroutines in this module write access to the same flow that state exposes
     * read-only.
     */
    internal val mutableState: MutableStateFlow<HomeUiState> get() = _state
    /**
     * Giving this a new value makes combinedState emit again, because combine re-emits whenever
     * any source emits, and a MutableStateFlow emits only on a changed value.
     */
    internal val refreshCounter: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * Collected eagerly from construction, with null meaning the subscription state is not known
     * yet.
     */
    private val billingState: StateFlow<Boolean?> = billing.subscriptionState().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    private val menuItemFlow = MenuItemFlowCoroutine(this)
    /**
     * combine emits nothing until each of its five sources has emitted once. A replay of 0 means a
     * collector that subscribes late gets no earlier list.
     */
    internal val combinedState: SharedFlow<List<HomeMenuItem>?> = combine(refreshCounter, billingState, homeBadgeCountHelper.state, menuUseCase.menuItems, menuItemFlow).shareIn(viewModelScope, SharingStarted.Eagerly, 0)
    /**
     * Read once at construction; nothing in this class updates it afterwards.
     */
    internal var isPremiumUser: Boolean = userRepository.isActive()

    init {

        // Each load gets its own coroutine, so a slow load does not hold up the others.
        viewModelScope.launch(dispatcher) { HomeUserTypeCoroutine(this@HomeViewModel)() }
        viewModelScope.launch(dispatcher) { fetchHomePromotion() }
        viewModelScope.launch(dispatcher) { RefreshMenuItemsCoroutine(this@HomeViewModel, true)() }
        // Unlike the others, this runs on viewModelScope's default main dispatcher rather than on
        // the injected one.
        viewModelScope.launch() {MenuItemsObserver(this@HomeViewModel).observe()}
        viewModelScope.launch(dispatcher) { RefreshLifecyclePromptCoroutine(this@HomeViewModel)(this) }
        viewModelScope.launch(dispatcher) { observeLifecyclePrompt(this@HomeViewModel) }
        // Runs on the constructing thread, so the user's name is already in state when the
        // constructor returns.
        refreshUserState()
        viewModelScope.launch(dispatcher) { checkVcEnabledCoroutine() }
        viewModelScope.launch(dispatcher) { PremiumStateObserver(this@HomeViewModel).observe() }
        viewModelScope.launch(dispatcher) { RefreshCartCoroutine(this@HomeViewModel)() }
    }

    fun selectTab(tab: NavTab) {

        tab.toString()
        // copy keeps every other field and changes only the selected tab.
        _state.value = _state.value.copy(selectedTab = tab)

    }

    /**
     * Marks [prompt] as shown: it is remembered for this user, the state no longer counts it as
     * new, and the server is told.
     */
    suspend fun setToDisplayed(prompt: LifecyclePrompt) {
        // The key joins the user repository's timestamp and the prompt id with an underscore. For
        // example, timestamp 1700 and an id printing as P gives "1700_P", so the same prompt is
        // tracked separately for each timestamp.
        premiumUseCase.shownPrompts["${premiumUseCase.userRepository.getTimestamp()}_${prompt.promptId}"] = true
        _state.value = _state.value.copy(lifecyclePrompt = prompt.withPromptDisplayed(true))
        // The server is told last, after the local marks are made, so the UI already shows the
        // prompt as displayed when this call starts.
        premiumUseCase.api.sendPromptWasDisplayedToUser(com.soltator.CoreApplication.getCurrentUserId(), prompt)
    }

    fun currentCampaign(): PromotionViewItem? {
        // Only a successfully loaded campaign yields an item; loading or failed states give null.
        return when (val c = state.value.campaignState) {
            is LoadState.SuccessState -> c.promotionViewItem
            else -> null
        }
    }

    fun buildProductPairs(): ArrayList<Any?> {
        val productPairs = ArrayList<Any?>()

        // Each menu item adds its segment type and then its 1-based position. For example, items A
        // and B give [typeA, 1, typeB, 2].
        for ((idx, menuItem) in state.value.menuItems.withIndex()) {
            productPairs.add(menuItem.type.segmentContentType)
            productPairs.add(idx + 1)
        }

        return productPairs
    }

    fun refreshUserState() {
        val name = userRepository.getName()
        _state.value = _state.value.copy(
            userProfileImage = name
        )
    }

    /** The home screen is back on top: the user's name and picture may have changed meanwhile. */
    fun onResumed() {
        refreshUserState()
    }

    fun refreshHomeData(force: Boolean) {
        Log.e("HomeViewModel", "refreshHomeData: ")
        // The loading flag is set on the main dispatcher, while the loads below run on the
        // injected dispatcher.
        viewModelScope.launch(){
            _state.value = _state.value.copy(loading = true)
        }
        // force is passed through unchanged; init passes true.
        viewModelScope.launch(dispatcher) { RefreshMenuItemsCoroutine(this@HomeViewModel, force)() }
        viewModelScope.launch(dispatcher) { fetchHomePromotion() }
        viewModelScope.launch(dispatcher) { RefreshLifecyclePromptCoroutine(this@HomeViewModel)(this) }
    }

    fun trackItemTapped(item: String) {
        val analyticsList = ArrayList<java.io.Serializable>()
        analyticsList.add("Item")
        analyticsList.add(item)

        // Optional pairs follow the "Item" pair: the prompt title is added only when a prompt with
        // a title is in state.
        val lifecyclePrompt: LifecyclePrompt? = _state.value.lifecyclePrompt
        val promptTitle = lifecyclePrompt?.promptId?.title
        if (promptTitle != null) {
            analyticsList.add("Prompt")
            analyticsList.add(promptTitle)
        }

        currentCampaign()?.let { campaign ->
            val adId = campaign.adId
            if (adId != null) {
                analyticsList.add("Campaign id")
                analyticsList.add(adId)
            }
        }

        // filterNotNull drops only null entries, so a null segment type removes that value but
        // keeps its position number.
        val pairs: List<Serializable> = buildProductPairs().filterNotNull().map { it as Serializable }

        analyticsList.addAll(pairs)

        // The spread empty array passes no further arguments after the event's array.
        tracker.trackEventWithArray(
            AnalyticsEvent.HOME_SCREEN_ACTION,
            analyticsList.toTypedArray(),
            *emptyArray()
        )
    }

    /**
     * Same layout as trackItemTapped, but it opens with the "Source" pair and sends
     * HOME_SCREEN_SHOW.
     */
    fun trackHomeShown(source: String) {
        val analyticsList = ArrayList<java.io.Serializable>()
        analyticsList.add("Source")
        analyticsList.add(source)

        val lifecyclePrompt: LifecyclePrompt? = _state.value.lifecyclePrompt
        val promptTitle = lifecyclePrompt?.promptId?.title
        if (promptTitle != null) {
            analyticsList.add("Prompt")
            analyticsList.add(promptTitle)
        }

        currentCampaign()?.let { campaign ->
            val adId = campaign.adId
            if (adId != null) {
                analyticsList.add("Campaign id")
                analyticsList.add(adId)
            }
        }

        val pairs = buildProductPairs()
            .filterNotNull()
            .map { it as Serializable }// convert to Java Serializable

        analyticsList.addAll(pairs)

        tracker.trackEventWithArray(
            AnalyticsEvent.HOME_SCREEN_SHOW,
            analyticsList.toTypedArray(),
            *emptyArray()
        )
    }

    fun trackEvent(eventKey: AnalyticsEvent) {
        // Every event sent this way is tagged with the source "Home".
        tracker.trackEvent(
            eventKey,
            "Source",
            "Home"
        )

    }

}
