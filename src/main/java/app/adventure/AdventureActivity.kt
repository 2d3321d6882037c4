/*
 * Shows one adventure: a header image and name fade in over a gradient background, then either an
 * intro message with a continue button or, when hasCompletedProgress is set, a delayed
 * SwitchRunnable. onCreate binds the views and reads the intent extras. It then either loads the
 * adventure already held by AdventureRepository or queues a FetchAdventureJob, and
 * AdventureUpdatedEvent reloads it while the activity is started. loadAdventure sets the gradient
 * colors and binds directly or hands off to SelneNiaViewModel, whose live data observer calls
 * bindAdventure. bindAdventure builds the chapter pager, picks the starting chapter and whether
 * the intro shows, then waits for the background image before showBackgroundImages reveals the
 * screen.
 */
package app.adventure

import androidx.lifecycle.viewModelScope
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsTracker.AnalyticsEvent
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewbinding.ViewBindings
import jp.wasabeef.blurry.Blurry
import app.databinding.AdventureBinding
import app.events.AdventureUpdatedEvent
import app.feed2.CircleIndicatorAdapter
import app.jobs.FetchAdventureJob
import app.pager.ChapterPageTransformer
import adventures.AdventureRepository
import app.settings.ClickHandler
import app.ui.tasks.SwitchRunnable
import app.selnenia.ui.getAdventure
import kotlinx.coroutines.launch
import app.selnenia.ui.SelneNiaViewModel
import app.ixtarel.ChapterPagerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.soltator.databasemanager.othermodels.Challenge
import com.soltator.databasemanager.othermodels.Chapter
import com.soltator.databasemanager.othermodels.Image
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.ScanSource
import com.soltator.views.Util
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.ProgressBarFullscreenBinding
import com.soltator.wine_adventure.R
import com.soltator.wine_adventure.activities.SelneNiaActivityImplKl
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.ThreadMode

/**
 * Most fields are filled from intent extras in onCreate and read later by bindAdventure, which can
 * also change chapterId and hasCompletedProgress.
 */
open class AdventureActivity : SelneNiaActivityImplKl() {
    /**
     * Null until the repository returns it; reread from AdventureRepository in onCreate and on
     * each AdventureUpdatedEvent.
     */
    var adventure: Adventure? = null
    /**
     * Chapter to open first. It comes from ARG_CHAPTER_ID, or else bindAdventure picks the first
     * chapter with an uncompleted challenge. It stays null when none is found, and the pager then
     * keeps its current page.
     */
    var chapterId: Long? = null
    /**
     * When true, showBackgroundImages skips the intro fade-in and posts a SwitchRunnable instead.
     * It is set by a positive completedProgress or an ARG_CHAPTER_ID extra, and cleared again by
     * showIntro or by the single-challenge FLURP case in bindAdventure.
     */
    var hasCompletedProgress = false
    var fromScreen: ScanSource? = null
    var showIntro = false
    /**
     * Starts at UNSET_VALUE (0), but onCreate overwrites it with ARG_ADVENTURE_ID, or with -1 when
     * that extra is missing.
     */
    @JvmField var adventureId: Long = UNSET_VALUE.toLong()
    lateinit var binding: AdventureBinding
    var chapterPagerAdapter: ChapterPagerAdapter? = null
    /**
     * Kept so a later bindAdventure can remove the previous listener before adding a new one;
     * otherwise each rebind would add another listener for the same pager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Set in loadAdventure; while null, crossFadeBackground does nothing.
     */
    var gradientColors: IntArray? = null
    /**
     * Set only when bindAdventure finds the starting chapter in the list; revealContent falls back
     * to page 0 while it is null.
     */
    var currentChapterIndex: Int? = null
    @JvmField var billingManager: PremiumBillingManager? = null

    final override fun onCompleted() {}

    /** Finishes the activity with a fade-out transition.  */
    final override fun finish() {
        super.finish()
        // Called after super.finish() so it applies to this finish: no enter animation for the
        // screen below, and this one fades out.
        overridePendingTransition(0, R.anim.fade_out_fast)
    }

    /**
     * Can run more than once, either directly from loadAdventure or from the view model's live
     * data, so it replaces the pager adapter and page listener each time. Order matters here:
     * chapterId is resolved before the pager position is set, and hasCompletedProgress is settled
     * before the image load ends in showBackgroundImages, which reads it.
     */
    fun bindAdventure(adventure: Adventure) {
        binding.introMessage.text = adventure.introMessageUnlock
        // Only raises the flag; a zero or negative completedProgress leaves whatever onCreate set.
        if (adventure.completedProgress > 0) {
            this.hasCompletedProgress = true
        }
        // With null chapters, no pager, indicator or starting chapter is set up, and only the
        // background is loaded.
        if (adventure.chapters != null) {
            // Setup ViewPager
            chapterPagerAdapter = ChapterPagerAdapter(supportFragmentManager, adventure.id)
            binding.viewPager.setAdapter(chapterPagerAdapter)
            // Create adapter for circle indicator and bind to view
            val circleIndicatorAdapter: CircleIndicatorAdapter = CircleIndicatorAdapter(
                R.layout.circle_indicator_item,
                R.drawable.chapter_selected_circle_indicator_shape,
                R.drawable.chapter_default_circle_indicator_shape,
                adventure.chapters.size
            )
            binding.circleIndicator.adapter = circleIndicatorAdapter
            // Handle custom behavior on page change
            pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
            val listener = object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Change position in indicator
                    circleIndicatorAdapter.selectedPosition = position
                    // Update indicator after position has been set
                    if (position >= 0 && position < circleIndicatorAdapter.indicatorCount) {
                        circleIndicatorAdapter.notifyDataSetChanged()
                    }
                    // Each page selection logs an analytics event; the position indexes
                    // adventure.chapters directly.
                    trackChapterShown(position)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            }
            pageChangeListener = listener
            binding.viewPager.addOnPageChangeListener(listener)

            // If no chapter ID was passed, use the first chapter that still has an uncompleted challenge
            if ((chapterId == null)) {
                val userAdventure: UserAdventure? = AdventureRepository.getInstance().getUserAdventure(adventure.id)
                var lowestChapter: Chapter? = null
                if ((userAdventure != null && adventure.chapters != null)) {
                    for (chapter: Chapter in adventure.chapters) {
                        if (chapter.challenges != null) {
                            for (challenge: Challenge in chapter.challenges) {
                                if (!AdventureRepository.isChallengeCompleted(challenge.id, userAdventure)) {
                                    lowestChapter = chapter
                                    // This break only leaves the challenge loop; the check below
                                    // it leaves the chapter loop.
                                    break
                                }
                            }
                        }
                        if ((lowestChapter != null)) {
                            break
                        }
                    }
                }
                if ((lowestChapter != null)) {
                    chapterId = lowestChapter.id
                }
            }

            // Coming from FLURP with exactly one completed challenge, show the intro again
            if ((ScanSource.FLURP.equals(fromScreen))) {
                val userAdventure: UserAdventure? = AdventureRepository.getInstance().getUserAdventure(adventure.id)
                var chapters: List<Chapter>? = null
                var hasCompletedSingleChallenge = 0
                if (userAdventure != null) {
                    chapters = adventure.chapters
                    if (chapters != null) {
                        loop@ for (chapter: Chapter in chapters) {
                            if (chapter.challenges != null) {
                                for (challenge: Challenge in chapter.challenges) {
                                    if (AdventureRepository.isChallengeCompleted(challenge.id, userAdventure)) {
                                        hasCompletedSingleChallenge++
                                        if (hasCompletedSingleChallenge > 1) {
                                            break@loop
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (hasCompletedSingleChallenge == 1) {
                        this.hasCompletedProgress = false
                    }
                }
            }
            // Show the intro again when it was requested
            if (showIntro) {
                // Runs after the FLURP check, so a true ARG_ADVENTURE_INTRO always shows the
                // intro, whatever the progress.
                this.hasCompletedProgress = false
            }
            // Determine and set the chapter shown when the activity starts
            if ((chapterId != null && adventure.chapters != null)) {
                // Matches by id. If no chapter has that id, the pager stays where it is and
                // currentChapterIndex keeps its previous value.
                for (i in adventure.chapters.indices) {
                    if ((adventure.chapters[i].id == chapterId)) {
                        currentChapterIndex = i
                        binding.viewPager.setCurrentItem(i)
                        break
                    }
                }
            }
        }

        // Load and show background image
        if ((adventure.image != null && adventure.image.large_background != null)) {
            Picasso
                .get().load(adventure.image.large_background)
                .fetch(AdventureImageCallback(this, adventure))
        } else {
            showBackgroundImages(adventure.image)
        }
    }

    /**
     * Fades from the current root background to a top-to-bottom gradient of gradientColors, and
     * does nothing while those are null. With animate false the duration is 0, so the gradient
     * appears at once, as in onCreate.
     */
    fun crossFadeBackground(animate: Boolean) {
        val colors = gradientColors
        if ((colors != null)) {
            val start: Drawable? = binding.rootLayout.getBackground()
            val end: Drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
            val transitionDrawable: TransitionDrawable = TransitionDrawable(arrayOf(start, end))
            transitionDrawable.setCrossFadeEnabled(true)
            binding.rootLayout.setBackground(transitionDrawable)
            transitionDrawable.startTransition((if (animate) 300 else 0))
        }
    }

    /**
     * Needs this.adventure set first; a null adventure does nothing. Adventures with
     * adventureDetails go to the view model's getAdventure in its scope and are not bound here.
     * For them, bindAdventure runs only through the adventureLiveDataHolder observer registered in
     * onCreate.
     */
    fun loadAdventure() {
        val adventure = this.adventure
        if ((adventure != null)) {
            // An adventure that has not been started labels the continue button as a start
            // instead.
            if (!adventure.started) {
                binding.continueButton.setText(R.string.get_started)
            }
            // Set before any binding, so the crossFadeBackground call in showBackgroundImages has
            // colors to fade to.
            this.gradientColors = AdventureRepository.getGradientColors(adventure)
            if (adventure.adventureDetails != null) {
                val adventureViewModel: SelneNiaViewModel =
                    viewModel
                adventureViewModel.viewModelScope.launch {
                    adventureViewModel.getAdventure(adventure)
                }
            } else {
                bindAdventure(adventure)
            }
        }
    }

    /**
     * Starts the view transparent and 50dp lower, then slides it up while fading it in over 500
     * ms. View.animate() starts by itself, so no start() call is needed. Taking a TextView also
     * admits the continue Button, which is a TextView subclass.
     */
    fun fadeInView(view: TextView?) {
        if ((view != null)) {
            view.alpha = 0f
            view.translationY = ViewUtils.dipToPixelNew(this, 50F)
            view.visibility = View.VISIBLE
            view.animate()
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(500L)
        }
    }

    /**
     * Hides the fullscreen progress bar, fades in the gradient, and loads the header and name
     * images with Picasso. It fades both images in over 300 ms. Then it either posts a
     * SwitchRunnable after 300 ms or fades in the intro, depending on hasCompletedProgress. A null
     * image still runs the fades and the branch at the end.
     */
    fun showBackgroundImages(image: Image?) {
        binding.progressBar.progressBarContainer.visibility = View.GONE
        crossFadeBackground(true)
        if ((image != null)) {
            // Load large background
            if ((image.large_background != null)) {
                Picasso
                    .get().load(image.large_background).into(binding.headerImage, null)
            }

            // Load name image
            if ((image.name != null)) {
                Picasso
                    .get().load(image.name).into(binding.headerName, null)
            }
        }

        // Animate showing images
        binding.headerImage.alpha = 0f
        binding.headerImage.visibility = View.VISIBLE
        binding.headerImage
            .animate()
            .alpha(1f)
            .setDuration(
                300
            )
        binding.headerName.alpha = 0f
        binding.headerName.visibility = View.VISIBLE
        binding.headerName
            .animate()
            .alpha(1f)
            .setDuration(
                300
            )

        if (hasCompletedProgress) {
            // Progress has already been made, so reveal content after a short delay
            binding.continueButton.postDelayed(SwitchRunnable(this, 24), 300)
        } else {
            // Otherwise animate showing intro content
            fadeInView(binding.introMessage)
            fadeInView(binding.continueButton)
        }
    }

    /**
     * Moves from the intro to the chapter view. It blurs the header's BitmapDrawable bitmap with
     * radius 10 and sampling 2 back into the same ImageView, runs the motion layout to its end
     * state, and fades out the intro message and button. Finally it logs the chapter shown, using
     * page 0 when no starting chapter was found.
     */
    fun revealContent() {
        // Blur header image
        val headerImageDrawable: Drawable? = binding.headerImage.getDrawable()
        if ((headerImageDrawable != null)) {
            val context: Context = binding.headerImage.getContext()
            View(context).setTag("a")
            val blurry = Blurry.with(context)
            blurry.radius(10)
            blurry.sampling(2)
            val bitmap: Bitmap = (headerImageDrawable as BitmapDrawable).bitmap
            blurry.from(bitmap)
                .into(binding.headerImage)
        }
        binding.motionLayout.transitionToEnd()
        fadeOutView(binding.introMessage)
        fadeOutView(binding.continueButton)
        trackChapterShown(currentChapterIndex ?: 0)
    }

    /**
     * Log an event telling analytics which chapter is shown
     */
    fun trackChapterShown(position: Int) {
        // Requires adventure to be loaded; when chapters is non-empty, position must be a valid
        // index into it.
        val adventure = this.adventure!!
        analytics.trackEvent(
            AnalyticsEvent.ADVENTURE_CHAPTER_SHOW,
            "adventure_id",
            adventure.id,
            "chapter_id",
            if (adventure.chapters != null && adventure.chapters.size > 0) adventure.chapters[position].id else -1L // If no chapter is available, tag event with chapter_id -1
        )
    }

    /**
     * Handles a result carrying both ARG_NEXT_CHAPTER_ID and ARG_ADVENTURE_ID for this adventure
     * by paging to that chapter and returning without calling super. Any other result, another
     * adventure's id, or a chapter id not in the list falls through to super. Example: chapter ids
     * [5, 9, 12] with next id 12 set currentItem to 2.
     */
    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((resultCode == RESULT_OK
                    && data != null && data.hasExtra("ARG_NEXT_CHAPTER_ID") && data.hasExtra("ARG_ADVENTURE_ID"))
        ) {
            val nextChapterId: Long = data.getLongExtra("ARG_NEXT_CHAPTER_ID", -1)
            val adventureId: Long = data.getLongExtra("ARG_ADVENTURE_ID", -1)
            val adventure = this.adventure
            if (((adventure != null && adventure.id == adventureId)
                        && (adventure.chapters != null))
            ) {
                // Get the position to switch to
                for (i in 0 until adventure.chapters.size) {
                    if ((adventure.chapters[i].id == nextChapterId)) {
                        binding.viewPager.currentItem = i
                        return
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Order matters. Views are bound and the observer attached before any loading. Intent extras
     * are read before loadAdventure, so bindAdventure sees chapterId, fromScreen and showIntro.
     * The pager is configured before bindAdventure sets its adapter.
     */
    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so its root is used as-is and cast to RelativeLayout below.
        val view = layoutInflater.inflate(R.layout.activity_wine_adventure, null, false)

        // Bind the layout's views, failing on the first one that is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val continueButton = ViewBindings.findChildViewById<View>(view, R.id.continue_wine_adventure) as Button?
            ?: throw missingView(R.id.continue_wine_adventure)
        val headerImage = ViewBindings.findChildViewById<View>(view, R.id.header_image) as ImageView?
            ?: throw missingView(R.id.header_image)
        val headerName = ViewBindings.findChildViewById<View>(view, R.id.header_name) as ImageView?
            ?: throw missingView(R.id.header_name)
        val introMessage = ViewBindings.findChildViewById<View>(view, R.id.intro_message) as TextView?
            ?: throw missingView(R.id.intro_message)
        // Only checked for presence; the binding keeps no reference to it.
        ViewBindings.findChildViewById<View>(view, R.id.intro_message_container) as ScrollView?
            ?: throw missingView(R.id.intro_message_container)
        val motionLayout = ViewBindings.findChildViewById<View>(view, R.id.motion_layout) as MotionLayout?
            ?: throw missingView(R.id.motion_layout)
        val progressBarView: View = ViewBindings.findChildViewById(view, R.id.progress_bar)
            ?: throw missingView(R.id.progress_bar)
        // The progress bar is an included layout, so it gets its own binding, whose
        // progressBarContainer is shown and hidden later.
        val progressBar = ProgressBarFullscreenBinding.bind(progressBarView)
        val circleIndicator =
            ViewBindings.findChildViewById<View>(view, R.id.recycler_view_circle_indicator) as RecyclerView?
                ?: throw missingView(R.id.recycler_view_circle_indicator)
        // The root is passed to AdventureBinding twice, as its root view and as rootLayout.
        val rootLayout = view as RelativeLayout
        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
            ?: throw missingView(R.id.toolbar)
        val viewPager = ViewBindings.findChildViewById<View>(view, R.id.view_pager) as ViewPager?
            ?: throw missingView(R.id.view_pager)
        binding = AdventureBinding(
            rootLayout, continueButton, headerImage, headerName, introMessage, motionLayout,
            progressBar, circleIndicator, rootLayout, toolbar, viewPager
        )
        setContentView(rootLayout)
        setSupportActionBar(binding.toolbar)
        if ((getSupportActionBar() != null)) {
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
            getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
            getSupportActionBar()!!.setTitle("")
        }
        ViewUtils.setActionBarTypeface(this, binding.toolbar)

        // Transparent status bar, and extend content across the whole screen
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        getWindow().setStatusBarColor(Color.TRANSPARENT)
        // Gives -1 when the extra is missing, and the repository lookup below then uses -1.
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", -1)

        val adventureViewModel: SelneNiaViewModel =
            viewModel
        // Receives adventures delivered by the view model and ignores null values; the observation
        // is tied to this activity's lifecycle.
        adventureViewModel.adventureLiveDataHolder.observe(this) { loadedAdventure: Adventure? ->
            if (loadedAdventure != null) {
                bindAdventure(loadedAdventure)
            }
        }

        // Cancel the pending adventure notification work
        if ((adventureId == 1L)) {
            val workManager = androidx.work.WorkManager.getInstance(this)
            workManager.cancelAllWorkByTag("Adventure Notification Request")
        }

        // Check if chapter ID was passed and reveal content early if so
        if (getIntent().hasExtra("ARG_CHAPTER_ID")) {
            chapterId = getIntent().getLongExtra("ARG_CHAPTER_ID", -1)
            // An explicit chapter skips the intro, unless ARG_ADVENTURE_INTRO or the FLURP rule in
            // bindAdventure clears this flag again.
            hasCompletedProgress = true
        }

        if (getIntent().hasExtra("FROM_SCREEN")) {
                // Read by the FLURP rule in bindAdventure and by the analytics source below.
                fromScreen = getIntent().getSerializableExtra("FROM_SCREEN") as ScanSource?
            }

        if (getIntent().hasExtra("ARG_ADVENTURE_INTRO")) {
            showIntro = getIntent().getBooleanExtra("ARG_ADVENTURE_INTRO", false)
        }


        if ((adventureId == 1L)) {
            val workManager = androidx.work.WorkManager.getInstance(this)
            workManager.cancelAllWorkByTag("Adventure Notification Request")
        }

        // Paddings for the pages and margin between them
        val pagePadding: Int = Util.dpToPx(this, 32f)
        val horizontalEdgePadding: Int =
            Util.dpToPx(
                this,
                32f
            )
        val pageMargin: Int = Util.dpToPx(
            this,
            12f
        )

        // Setup ViewPager for chapters
        binding.progressBar.progressBarContainer.visibility = View.VISIBLE
        this.binding.viewPager.setPageTransformer(false, ChapterPageTransformer())
        // Keeps up to two pages on each side of the current one attached.
        this.binding.viewPager.setOffscreenPageLimit(2)
        this.binding.viewPager.setClipToPadding(false)
        // With clipToPadding off, the 32dp left and right padding lets neighbouring pages show at
        // both edges, with 12dp between pages.
        this.binding.viewPager.setPadding(
            pagePadding,
            0,
            horizontalEdgePadding,
            0
        )
        this.binding.viewPager.setPageMargin(pageMargin 
            )
        binding.continueButton.setOnClickListener(
            ClickHandler(
                this,
                3
            )
        )
        // Null means the repository does not hold it yet, so a background FetchAdventureJob is
        // queued. The adventure is then picked up by onEventMainThread or by the repository check
        // in onStart.
        adventure = AdventureRepository.getInstance().getAdventure(adventureId)
        if ((adventure == null)) {
            jobManager.addJobInBackground(FetchAdventureJob())
        } else {
            loadAdventure()
        }
        // Runs without animation; it only paints when loadAdventure above has already set
        // gradientColors.
        crossFadeBackground(false)
        // The source is push_reminder_open only for ScanSource.USER_NOTIFICATION and empty
        // otherwise.
        analytics.trackEvent(
            AnalyticsEvent.ADVENTURE_SCREEN_SHOW,
            "adventure_id",
            adventureId,
            "source",
            if (ScanSource.USER_NOTIFICATION.equals(fromScreen)) "push_reminder_open" else ""
        )
    }

    // Reload the adventure, closing the screen when it no longer exists
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: AdventureUpdatedEvent?) {
        // The event itself is never read, which lets onStart call this with null.
        adventure = AdventureRepository.getInstance().getAdventure(adventureId)
        if ((adventure == null)) {
            // Closes through the same call the toolbar home button uses.
            supportFinishAfterTransition()
        } else {
            loadAdventure()
        }
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if ((item.getItemId() == android.R.id.home)) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Asks each SelneNiaChapterFragment in the adapter's fragments array to refresh its UI when
     * the screen resumes. Before bindAdventure has set an adapter, nothing happens.
     */
    public final override fun onResume() {
        super.onResume()
        val pagerAdapter = chapterPagerAdapter
        if ((pagerAdapter != null)) {
            val fragments: SparseArray<Fragment> = pagerAdapter.fragments
            val count: Int = fragments.size()
            for (i in 0 until count) {
                val fragment: Fragment? = fragments.valueAt(i)
                if (fragment is SelneNiaChapterFragment) fragment.refreshUi()
            }
        }
    }

    public final override fun onStart() {
        super.onStart()
        // Registration spans onStart to onStop only, so events posted while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(this)
        // A fetch queued in onCreate that ended before this registration posted its
        // AdventureUpdatedEvent to no one; the repository holds its adventure then.
        if (adventure == null && AdventureRepository.getInstance().getAdventure(adventureId) != null) {
            onEventMainThread(null)
        }
    }

    public final override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Value adventureId holds before onCreate reads the intent.
         */
        const val UNSET_VALUE: Int = 0

        @JvmStatic
        fun loadBackground(activity: AdventureActivity, image: Image?) {
            if ((image != null && image.name != null)) {
                Picasso
                    .get().load(image.name)
                    .fetch(ImageCallback(activity, image))
            } else {
                activity.showBackgroundImages(image)
            }
        }

        @JvmStatic
        fun fadeOutView(view: TextView?) {
            if ((view != null)) {
                view.alpha = 1f
                view.animate()
                    .alpha(0f)
                    .setDuration(300L)
                    .setListener(HideViewOnAnimationEnd(view))
            }
        }
    }
}
