/*
 * Opens a full-screen story viewer from intent extras that Builder writes. onCreate reads region,
 * winery, sponsorship, source, a legacy story model and optional pre-filled items. On first
 * creation with pre-filled items, it records an interstitial ad display and reports the ad's
 * impression URL. It then sets Compose content that observes the view model's stories, position
 * and close flag, and copies the extras into the view model. Finally it tracks a show event and
 * loads the stories on the view model's IO dispatcher. The view model keeps these values, and the
 * load is launched in its scope.
 */
package com.soltator.presentation.stories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import com.soltator.helpers.InterstitialAdManager
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend
import com.soltator.workers.UrlFireAndForgetWorker
import dagger.hilt.android.AndroidEntryPoint
import app.wine.DomainItem
import com.soltator.databasemanager.vivinomodels.Vintage
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.theme.AppTheme
import app.extensions.getSerializableExtraCompat
import app.stories.ActionItemHandler
import app.stories.StoryBackPressCallback

@AndroidEntryPoint
class StoryActivity : Hilt_StoryActivity() {

    @Inject
    lateinit var soltatorInterstitialManager: InterstitialAdManager

    private val viewModel by viewModels<StoryViewModel>()
    var additionalModelItems: ArrayList<DomainItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        onBackPressedDispatcher.addCallback(this, StoryBackPressCallback(this))
        // A missing extra or a null intent gives DEFAULT_INDEX, so the viewer opens on the first
        // story. The key "story_index" is the same string that Builder writes as INTENT_STORY_ID.
        val defaultPosition = intent?.getIntExtra("story_index", DEFAULT_INDEX) ?: DEFAULT_INDEX
        val storyModel = intent?.getSerializableExtraCompat(ARG_LEGACY_STORY_MODEL, StoryModel::class.java)
        // Region and winery fall back to EMPTY_ID (-1) when the extra is absent, for example when
        // Builder left regionId null.
        val regionId = intent?.getLongExtra(INTENT_REGION_ID, EMPTY_ID) ?: EMPTY_ID
        val wineryId = intent?.getLongExtra(INTENT_WINERY_ID, EMPTY_ID) ?: EMPTY_ID
        val winerySponsorship =
            intent?.getSerializableExtraCompat(ARG_WINERY_SPONSORSHIP_BACKEND, WinerySponsorshipBackend::class.java)
        val from = intent?.getStringExtra(INTENT_FROM)
        additionalModelItems =
            intent?.getSerializableExtraCompat(ARG_PRE_POPULATED_STORY_VIEW_ITEMS, ArrayList<DomainItem>().javaClass)

        // Pre-populated items: store the time the interstitial ad was shown and report its URL
        if (savedInstanceState == null && !additionalModelItems.isNullOrEmpty()) {
            // The check on savedInstanceState means this runs only on first creation, not on a
            // recreation such as rotation, so the record and the URL report happen once per
            // opening.
            kvs.putObject(System.currentTimeMillis(), "pdp_interstitial_last_ad_shown_at_time_in_millis")
            UrlFireAndForgetWorker.UrlEnqueuer.enqueue(this, soltatorInterstitialManager.impressionUrl)
        }

        val onStoryAction = ActionItemHandler(this, winerySponsorship)
        setContent {
            val stories = viewModel.stories.observeAsState()
            val currentPosition = viewModel.currentPosition.observeAsState()
            val closeStories = viewModel.closeStories.observeAsState()
            val context = LocalContext.current
            if (closeStories.value == true) {
                // Closing goes through the back dispatcher, so it is handled the same way as a
                // real back press, including the callback added above. This runs on every
                // composition while the flag is true.
                onBackPressedDispatcher.onBackPressed()
            }
            AppTheme {
                StoryScreen(context, this@StoryActivity, stories, onStoryAction, currentPosition)
            }
        }
        // Keeps the display awake while this window is shown, so stories are not interrupted by
        // the screen timing out.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // These are assigned before storyTrackingProperties and loadStories below, which run after
        // these lines.
        viewModel.regionId = regionId
        viewModel.wineryId = wineryId
        viewModel.winerySponsorship = winerySponsorship
        viewModel.vintageItem = storyModel
        viewModel.source = from

        val trackingProperties = viewModel.storyTrackingProperties()
        // The tracking properties are cast one by one to Serializable to build the array that
        // trackEvent takes, with an empty second array.
        viewModel.tracker.trackEvent(
            app.analytics.AnalyticsTracker.AnalyticsEvent.ENTITY_STORIES_SHOW,
            trackingProperties.map { it as Serializable }.toTypedArray(),
            emptyArray<Serializable>()
        )

        // A local copy is captured, so the launched load uses the items read here even if the
        // property is reassigned later.
        val storyViewItems = additionalModelItems
        // Launching in viewModelScope instead of the activity's scope means the load belongs to
        // the view model and is not cancelled when the activity is recreated.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.loadStories(regionId, wineryId, storyViewItems, defaultPosition)
        }
    }

    /**
     * Carried as a Serializable extra and handed to the view model as vintageItem. Every field may
     * be null.
     */
    class StoryModel(
        val regionId: Long?,
        val wineryId: Long?,
        val storyId: Long?,
        val collectedVintageId: Long?,
        val vintage: Vintage?,
    ) : Serializable

    /**
     * Each property set to a non-null value becomes one intent extra. Null properties are left
     * out, so onCreate's defaults apply, for example regionId unset gives EMPTY_ID.
     */
    class Builder(val context: Context) {
        var regionId: Long? = null
        var wineryId: Long? = null
        var sponsorshipBackend: WinerySponsorshipBackend? = null
        /**
         * Delegates to sponsorshipBackend, so setting either name sets the same value.
         */
        var sponsorship: WinerySponsorshipBackend? by this::sponsorshipBackend
        var storyIndex: Int? = null
        var origin: String? = null
        var legacyStoryModel: StoryModel? = null
        var storyViewItems: ArrayList<DomainItem>? = null

        fun build(): Intent {
            return Intent(context, StoryActivity::class.java).apply {
                regionId?.let { putExtra(INTENT_REGION_ID, it) }
                wineryId?.let { putExtra(INTENT_WINERY_ID, it) }
                sponsorshipBackend?.let { putExtra(ARG_WINERY_SPONSORSHIP_BACKEND, it) }
                storyIndex?.let { putExtra(INTENT_STORY_ID, it) }
                origin?.let { putExtra(INTENT_FROM, it) }
                legacyStoryModel?.let { putExtra(ARG_LEGACY_STORY_MODEL, it) }
                storyViewItems?.let { putExtra(ARG_PRE_POPULATED_STORY_VIEW_ITEMS, it) }
            }
        }
    }

    /**
     * The keys are private, so callers build intents through Builder, which writes the same keys
     * onCreate reads.
     */
    companion object {
        private const val DEFAULT_INDEX = 0
        private const val EMPTY_ID = -1L
        private const val INTENT_REGION_ID = "region_id"
        private const val INTENT_WINERY_ID = "winery_id"
        private const val INTENT_STORY_ID = "story_index"
        private const val INTENT_FROM = "from"
        private const val ARG_LEGACY_STORY_MODEL = "arg_legacy_story_model"
        private const val ARG_WINERY_SPONSORSHIP_BACKEND = "ARG_WINERY_SPONSORSHIP_BACKEND"
        private const val ARG_PRE_POPULATED_STORY_VIEW_ITEMS = "arg_pre_populated_story_view_items"
    }
}
