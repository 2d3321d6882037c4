/*
 * Holds the premium stories screen state and routes actions to coroutines in premium.stories and
 * to the top-level fetchStories. State lives in one MutableStateFlow exposed under two names.
 * fetchStories writes it from an IO coroutine, and trackStoryAction reads it to build analytics
 * events. One-off events go through a rendezvous channel read as a flow. Most actions launch in
 * viewModelScope, so they are cancelled when the view model is cleared.
 */
package com.soltator.presentation.premium.story

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import premium.stories.checkPremiumAvailabilityCoroutine
import premium.stories.initPremiumStateCoroutine
import premium.stories.redeemOfferCoroutine
import premium.stories.sendReadDataFailEventCoroutine
import premium.stories.setStoriesOpenedFromEvvaRixCoroutine
import app.analytics.AnalyticsTracker
import api.ApiService
import app.domain.home.HomeLifecyclePromptUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import app.session.ForwardingDelegate
import app.subscription.PremiumContext
import app.subscription.PremiumTrialUseCase
import app.api.AnalyticsTracker as EventTracker
import app.usecase.PremiumMultiPlanUseCase
import app.wine.PremiumTrialOffer

class PremiumStoriesViewModel constructor(
    val tracker: EventTracker,
    val apiService: ApiService,
    val sessionStore: PremiumContext,
    val analytics: ForwardingDelegate,
    val premiumStatus: PremiumTrialUseCase,
    val offerRepository: PremiumMultiPlanUseCase,
    val subscriptionManager: HomeLifecyclePromptUseCase
) : ViewModel() {

    /**
     * Set by fetchStories when a trial has started and a trial offer exists.
     */
    var selectedOffer: PremiumTrialOffer? = null

    val mutableState: MutableStateFlow<PremiumStoriesViewModelState> =
        MutableStateFlow(PremiumStoriesViewModelState())
    /**
     * state is the same object as mutableState, not a read-only view, so writes through either
     * name reach the same collectors.
     */
    val state: MutableStateFlow<PremiumStoriesViewModelState> = mutableState

    /**
     * With no capacity given the channel is a rendezvous channel: a send suspends until a
     * collector receives it, and receiveAsFlow hands each event to only one collector.
     */
    val eventChannel = Channel<Any>()
    val eventFlow: Flow<Any> = eventChannel.receiveAsFlow()

    // Each of these runs its premium.stories coroutine in the view model's scope.
    fun sendReadDataFailEvent() {
        viewModelScope.launch { sendReadDataFailEventCoroutine() }
    }

    fun checkPremiumAvailability() {
        viewModelScope.launch { checkPremiumAvailabilityCoroutine() }
    }

    fun fetchStories(storyId: String) {
        // Runs on Dispatchers.IO, and fetchStories assigns mutableState.value from that thread.
        viewModelScope.launch(Dispatchers.IO) { com.soltator.presentation.premium.story.fetchStories(this@PremiumStoriesViewModel, storyId) }
    }

    fun initPremiumState() {
        viewModelScope.launch { initPremiumStateCoroutine() }
    }

    fun launchIntroDiscountOffer(source: String?, activity: android.app.Activity) {
        // Unlike the other actions this is called directly, not launched in viewModelScope, and a
        // null source becomes an empty string.
        redeemOfferCoroutine(source ?: "", activity)
    }

    fun setStoriesOpenedFromEvvaRix() {
        viewModelScope.launch(Dispatchers.IO) { setStoriesOpenedFromEvvaRixCoroutine() }
    }

    /**
     * Sends an event only when stories have loaded and currentStoryIndex lies inside the list;
     * otherwise it does nothing.
     */
    fun trackStoryAction(
        currentStoryIndex: Int,
        action: String
    ) {
        (state.value.storiesState as? StoriesState.Success)?.let {
            val trialOffer = it.trialOffer
            it.stories.getOrNull(currentStoryIndex)?.let { currentStory ->
                val storyCompletion = "${currentStoryIndex + 1}/${it.stories.size}"
                // The offer fields come from the trialOffer stored in the Success state, not from
                // selectedOffer.
                tracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_STORY_PAGE_ACTION,
                    "Story",
                    currentStory.id,
                    "Action",
                    action,
                    "Completion",
                    storyCompletion,
                    "Offer",
                    trialOffer != null,
                    "Offer name",
                    trialOffer?.offerId
                )
            }
        }
    }
}
