/*
 * Runs the premium stories screen. onCreate reads the starting story id, source and origin screen
 * from the intent and asks the view model to load stories and premium state. It then sets up an
 * edge-to-edge window and finally collects the view model's state and events. StoryView callbacks
 * and the touch listener handle paging, pausing and Lottie playback, and the plan bottom sheet and
 * the lifecycle pause and resume the same storyView. Every exit goes through finishWithResult,
 * which either returns a purchase result to the caller or starts a deep-link intent, then
 * finishes.
 */
package com.soltator.presentation.premium.story

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.soltator.activities.BaseActivity
import com.soltator.android.R.color
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PurchaseState
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet
import com.soltator.views.R
import com.soltator.views.databinding.ActivityPremiumStoriesBinding
import com.soltator.views.storyview.StoryView
import com.soltator.views.storyview.StoryViewCallback
import com.soltator.views.storyview.StoryViewItem
import app.extensions.attachImageZoom
import app.extensions.collectOnActivity
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.setVideoResource
import premium.stories.PremiumStoriesCloseListener
import premium.stories.PremiumStoriesEvent
import premium.stories.PremiumStoriesEventCollector
import premium.stories.PremiumStoriesStateCollector

open class PremiumStoriesActivityImpl :
    BaseActivity(),
    StoryViewCallback,
    PremiumMultiPlanBottomSheet.PurchaseListener {
    internal val viewModel: PremiumStoriesViewModel by viewModels()
    /**
     * Inflated lazily on first access. onCreate configures these views before setContentView
     * attaches them.
     */
    internal val binding by lazy { ActivityPremiumStoriesBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate. touchListener calls it, so the listener must not receive events before
     * onCreate runs.
     */
    lateinit var gestureDetector: GestureDetector
    /**
     * Not assigned in this class. Every use goes through a safe call, so callbacks that arrive
     * before it is set do nothing.
     */
    var storyView: StoryView? = null
    private var fromScreen: String? = null
    /** Where the stories were opened from, reported with tracking and the purchase. */
    var source: String? = null
    val storyItems: ArrayList<StoryViewItem> = ArrayList()
    val autoPlay: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory extra wins; otherwise the deep-link URI's last path segment is used. For
        // example, a URI ending in /food_pairings gives the id food_pairings.
        val id = intent?.getStringExtra("new_signup_starting_story") ?: intent.data?.lastPathSegment
        // Source priority is the explicit extra first, then "Deeplink" when the URI has a last
        // path segment, else "Unknown".
        source = intent?.getStringExtra("arg_source") ?: if (intent.data?.lastPathSegment != null) {
            "Deeplink"
        } else {
            "Unknown"
        }

        fromScreen = intent?.getStringExtra("from")
        viewModel.run {
            // Without an id only the read-failure event is sent, and neither stories nor premium
            // state are requested.
            if (id == null) {
                sendReadDataFailEvent()
            } else {
                checkPremiumAvailability()
                fetchStories(id)
                initPremiumState()
            }

            if (id == "food_pairings") {
                setStoriesOpenedFromEvvaRix()
            }
        }

        // set edge-to-edge screen
        with(window) {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            WindowCompat.setDecorFitsSystemWindows(window, false)
            if (shouldShowNavigationBarAppearanceLightOption()) {
                // light system bar icons
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                // dark status bar icons
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // On API 28 and lower the navigation bar gets a solid color instead of staying
            // transparent.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                navigationBarColor = getColor(color.bottom_nav_color)
            }
        }

        // Used by touchListener to tell a confirmed single tap apart from a press-and-hold.
        gestureDetector = GestureDetector(this, StoryView.SingleTapConfirm())
        // keep the stories below the status bar
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        binding.storiesContainer.setPadding(
            0,
            if (statusBarHeightId > 0) resources.getDimensionPixelSize(statusBarHeightId) else 0,
            0,
            0,
        )

        binding.closeButton.setOnClickListener {
            finishWithResult(false)
        }
        with(binding.videoView) {
            setVideoResource(R.raw.new_premium_signup_background, lifecycle)
        }

        setContentView(binding.root)
        // Collection starts only after the content view is set, so collectors work on attached,
        // configured views.
        collectOnActivity(viewModel.state, PremiumStoriesStateCollector(this))
        collectOnActivity(viewModel.eventFlow) { PremiumStoriesEventCollector(this)(it as PremiumStoriesEvent) }
    }

    override fun onStoriesFinish() {}

    override fun onStoriesPause() {
        storyView?.pause(false)
    }

    override fun onStoriesResume() {
        storyView?.resume()
    }

    override fun onStoryCloseClicked() {
        // Track the dismiss story action
        storyView?.let {
            // Records which page was showing when the user dismissed, before the activity
            // finishes.
            viewModel.trackStoryAction(it.currentlyShownIndex, "Dismiss")
        }
        finishWithResult(false)
    }

    override fun onNextStoryCalled(
        view: View,
        storyView: StoryView,
        currentIndex: Int,
    ) {
        // Tracking needs a Success state. getOrNull skips tracking for an index outside the list.
        // "Offer" is sent as whether a trial offer exists, and "Offer name" as its id or null.
        val state = viewModel.state.value.storiesState
        val source = source
        if (state is StoriesState.Success) {
            val trialOffer = state.trialOffer
            state.stories.getOrNull(currentIndex)?.let { story ->
                viewModel.tracker.trackEvent(
                    app.analytics.AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_STORY_PAGE_SHOW,
                    "Source",
                    source,
                    "Story",
                    story.id,
                    "Offer",
                    trialOffer != null,
                    "Offer name",
                    trialOffer?.offerId,
                )
            }
        }

        view.findViewById<LottieAnimationView>(R.id.lottie)?.run {
            // the previous repeat mode is read but not used
            repeatMode
            val currentState = viewModel.state.value.storiesState as? StoriesState.Success
            val currentStory = currentState?.stories?.getOrNull(currentIndex)
            // autoReverseAnimation true plays the loop back and forth. Any other value, an unknown
            // index or a non-Success state restarts from the first frame.
            repeatMode = if (currentStory?.autoReverseAnimation == true) {
                LottieDrawable.REVERSE
            } else {
                LottieDrawable.RESTART
            } // default behavior

            playAnimation()
        }
    }

    override fun onStoryPaused(
        pause: Boolean,
        view: View,
        storyView: StoryView,
        currIndex: Int,
    ) {
        // Pauses or resumes the Lottie animation of the given page's view to follow the story
        // timer.
        val animationView = view.findViewById<LottieAnimationView>(R.id.lottie)
        animationView?.apply {
            if (pause) {
                pauseAnimation()
            } else {
                resumeAnimation()
            }
        }
    }

    // The plan sheet covers the story, so the story timer stops while it is open.
    override fun onSheetCreated() {
        storyView?.pause(false)
    }

    override fun onSheetDismissed() {
        storyView?.resume()
    }

    override fun onPurchaseStateChanged(premiumPurchaseState: PremiumPurchasedState) {
        premiumPurchaseState.toString()
        // Only PURCHASED acts. Premium availability is refreshed and the screen closes with a
        // purchase result, and other purchase states are ignored.
        if (premiumPurchaseState.purchaseState == PurchaseState.PURCHASED) {
            viewModel.checkPremiumAvailability()
            finishWithResult(true)
        }
    }

    override fun onResume() {
        storyView?.resume()
        super.onResume()
    }

    override fun onPause() {
        storyView?.pause(false)
        super.onPause()
    }

    /**
     * A confirmed single tap is tracked as "Tap", moves forward on right_layout or back on
     * left_layout, and is consumed. Otherwise a press pauses the story and lifting the finger
     * resumes it, so holding freezes the page. Any other action returns false.
     */
    val touchListener = View.OnTouchListener { v, event ->
        if (event != null && gestureDetector.onTouchEvent(event)) {
            // Track tap action before processing the touch
            storyView?.let {
                viewModel.trackStoryAction(it.currentlyShownIndex, "Tap")
            }

            if (v?.id == R.id.right_layout) {
                storyView?.next()
            } else if (v?.id == R.id.left_layout) {
                storyView?.prev()
            }
            // The event is consumed here, so performClick is called to keep the view's click and
            // accessibility handling running.
            v?.performClick()
            return@OnTouchListener true
        }

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                storyView?.callPause(true)
                return@OnTouchListener true
            }

            MotionEvent.ACTION_UP -> {
                storyView?.callPause(false)
                return@OnTouchListener true
            }
        }

        return@OnTouchListener false
    }

    /**
     * Shows the loading layer and hides the stories and error layers with fades, then starts the
     * logo springs.
     */
    fun showLoading() {
        binding.loading.fadeIn(true)
        binding.storiesContainer.fadeOut(true)
        binding.errorLayout.fadeOut(true)
        with(binding.loadingLogo) {
            // spring animations of the loading logo
            attachImageZoom(DynamicAnimation.SCALE_X, 0.11f, 0.8f, 200f, 500L)
            attachImageZoom(DynamicAnimation.SCALE_Y, 0.11f, 0.8f, 200f, 500L)
            // When the last spring ends and stories are still loading, showLoading runs again.
            // This repeats the animation until the state leaves Loading; the spring that ends after
            // that finishes the loading animation, which lets the stories show.
            attachImageZoom(DynamicAnimation.ALPHA, 1f, 0.75f, 50f, 500L).addEndListener { _, _, _, _ ->
                if (viewModel.state.value.storiesState is StoriesState.Loading) {
                    showLoading()
                } else {
                    PremiumStoriesCloseListener(this@PremiumStoriesActivityImpl).b()
                }
            }
        }
    }

    /**
     * Lets other classes close the screen through the same result logic as the close buttons.
     */
    fun finishStories(purchasePremium: Boolean) = finishWithResult(purchasePremium)

    private fun finishWithResult(purchasePremium: Boolean) {
        // For example, fromScreen "Premium subscription page" without a purchase just finishes
        // with no result set. With a purchase, RESULT_OK carries premium_purchased_result_key =
        // true. fromScreen null without a purchase takes the else branch.
        if (fromScreen == "Premium subscription page" ||
            fromScreen == "premium SISU page" ||
            purchasePremium
        ) {
            val resultIntent = Intent()
            if (purchasePremium) {
                resultIntent.putExtra("premium_purchased_result_key", true)
                setResult(Activity.RESULT_OK, resultIntent)
            }
        } else {
            val source = source ?: ""
            // Opens the deep link built from the original intent URI and source before closing. A
            // null source is passed as an empty string.
            startActivity(intentFactory.createDeepLinkIntent(this, intent.data, source))
        }

        // Finishes, running the activity's exit transition if one is set.
        supportFinishAfterTransition()
    }
}
