/*
 * Hosts the home screen as a Compose view inside a fragment that shares its HomeViewModel with the
 * host activity. The composition collects the view model's state and badge flows. Three
 * LaunchedEffect blocks, keyed on campaign state, lifecycle prompt and menu items, send analytics
 * and start view-model work as those values change. Screen-shown tracking is split between the
 * menu-items effect and onResume, and the sourceSent flag stops both of them from firing for the
 * same first load. The UI itself is drawn by HomeScreenWrapper inside AppTheme.
 */
package com.soltator.activities.home

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.soltator.helpers.IntentFactory
import app.home2.HomeMessageHandler
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.home.LoadState
import app.useranalysis.ViewMode
import ui.theme.AppTheme
import app.api.AnalyticsTracker
import app.viewmodels.HomeViewModel
import app.viewmodels.MarkMenusVisitedJob

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    var listener: HomeMessageHandler? = null

    /** The name this screen is tracked under, and the source it hands to the screens it opens. */
    fun getScreenName(): String = "Home"

    @Inject lateinit var activityRouter: IntentFactory

    @Inject lateinit var tracker: AnalyticsTracker

    /**
     * Read once from the "arg_source" argument, and falls back to "App launch" when the fragment
     * has no arguments or the key is absent.
     */
    val source by lazy { arguments?.getString("arg_source") ?: "App launch" }

    /**
     * Set by whichever screen-shown track runs first, the menu-items effect or onResume, but only
     * the effect checks it.
     */
    private var sourceSent = false

    /**
     * Scoped to the host activity, so the activity and its other fragments see the same instance.
     */
    val viewModel: HomeViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        // Null when the host context does not implement HomeMessageHandler, because the safe cast
        // yields null.
        listener = context as? HomeMessageHandler
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return composeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner),
            )
            setContent {
                // Both flows are collected only while the view lifecycle is at least STARTED.
                val badgeState = viewModel.homeBadgeCountHelper.pairStateView.collectAsStateWithLifecycle()
                val state = viewModel.state.collectAsStateWithLifecycle()

                LaunchedEffect(state.value.campaignState) {
                    // Restarts on each new campaignState, and tracks only a success state whose
                    // promotion has a non-null ad id.
                    if (state.value.campaignState is LoadState.SuccessState) {
                        with(viewModel) {
                            val campaignState = state.value.campaignState as LoadState.SuccessState
                            val campaignId = campaignState.promotionViewItem.adId
                            campaignId?.let {
                                // Parameters go as a flat name/value list. A missing segment or
                                // prompt is sent as an empty string, and only the Serializable
                                // entries from buildProductPairs are appended.
                                tracker.trackEventWithArray(
                                    AnalyticsEvent.CAMPAIGN_BANNER_VIEW,
                                    mutableListOf<Serializable>(
                                        "Source",
                                        source,
                                        "Campaign id",
                                        campaignId,
                                        "Banner_propensity_segment",
                                        campaignState.promotionViewItem.segmentContentType ?: "",
                                        "Prompt",
                                        viewModel.state.value.lifecyclePrompt?.promptId?.id ?: "",
                                    )
                                        .apply { addAll(buildProductPairs().filterIsInstance<Serializable>()) }
                                        .map { it }
                                        .toTypedArray(),
                                )
                            }
                        }
                    }
                }

                // Re-runs whenever the lifecycle prompt changes.
                LaunchedEffect(state.value.lifecyclePrompt) {
                    state.value.lifecyclePrompt?.let { prompt ->
                        // only send analytics the first time we render this prompt!
                        if (!prompt.promptDisplayedToTheUser) {
                            with(viewModel) {
                                tracker.trackEventWithArray(
                                    AnalyticsEvent.HOME_PROMPT_SHOW,
                                    mutableListOf<Serializable>("Source", source, "Prompt", prompt.promptId.id)
                                        .apply {
                                            // The campaign id pair is added only when the current
                                            // campaign has an ad id.
                                            currentCampaign()?.adId?.let {
                                                add("Campaign id")
                                                add(it)
                                            }
                                        }.apply { addAll(buildProductPairs().filterIsInstance<Serializable>()) }
                                        .map { it }
                                        .toTypedArray(),
                                )
                                // Launched in viewModelScope rather than the effect's own scope,
                                // so a prompt change or leaving the composition does not cancel
                                // it.
                                viewModelScope.launch(dispatcher) { setToDisplayed(prompt) }
                            }
                        }
                    }
                }

                // Once the menu items are non-empty, track the home screen being shown,
                // but only once.
                LaunchedEffect(state.value.menuItems) {
                    val hasData = state.value.menuItems.isNotEmpty()
                    if (hasData && !sourceSent) {
                        sourceSent = true
                        viewModel.trackHomeShown(source)
                    }
                    // Unlike the tracking above, the visited job is launched on every change that
                    // leaves the list non-empty.
                    if (state.value.menuItems.isNotEmpty()) {
                        with(viewModel) { viewModelScope.launch(dispatcher) { MarkMenusVisitedJob(viewModel).run() } }
                    }
                }

                AppTheme {
                    HomeScreenWrapper(this@HomeFragment, state, badgeState).Content()
                }
            }
        }
    }

    override fun onResume() {
        // Track the home screen being shown when the menu items are already loaded
        val data = viewModel.state.value.menuItems.isNotEmpty()
        // Tracks on every resume once items are loaded, whatever sourceSent holds. Setting the
        // flag then stops the menu-items effect from tracking this same load a second time.
        if (data) {
            sourceSent = true
            viewModel.trackHomeShown(source)
        }
        super.onResume()
    }

    /**
     * The root Compose view, which backs the [HomeFragment]'s view inflation hook
     */
    private val composeView by lazy { ComposeView(requireContext()) }
}
