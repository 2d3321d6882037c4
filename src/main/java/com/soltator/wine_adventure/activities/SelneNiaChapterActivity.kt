/*
 * Hosts one chapter fragment full screen under a collapsing toolbar. onCreate builds the view
 * binding by hand and checks the chapter against AdventureRepository, finishing at once if it is
 * missing; otherwise it sets up the toolbar and adds the fragment. Back, the home button,
 * completion and a matching EventBus chapter event all leave through finishWithNextChapter. That
 * method scrolls the list back to the top first, then sets any result and finishes. Scroll
 * progress reported by the fragment fades the toolbar and status bar in through onScrolled.
 */
package com.soltator.wine_adventure.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.binding.SwitchableGroupBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.ScanSource
import com.soltator.views.ViewUtils
import com.soltator.wine_adventure.R
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment
import app.events.SelneNiaChapterEvent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import adventures.AdventureRepository

class SelneNiaChapterActivity : Hilt_SelneNiaChapterActivity(), SelneNiaChapterFragment.ScrollListener, SelneNiaChapterFragment.CompletionListener {

    /**
     * Built in onCreate; its thirdView slot holds the toolbar, which later code casts back to
     * Toolbar.
     */
    private lateinit var binding: SwitchableGroupBinding

    /**
     * -1 when the extra is missing; only chapter events with this id finish the screen.
     */
    private var chapterId: Long = 0

    @Inject lateinit var trackingHelper: PremiumBillingManager

    /**
     * Assigned only after the chapter lookup succeeds.
     */
    private lateinit var chapterFragment: SelneNiaChapterFragment
    /**
     * The first resume follows creation, when the fragment is fresh; each later resume, such as a
     * return from another screen, refreshes its UI.
     */
    private var hasResumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent. Each required child is looked up by id, and a missing one
        // throws with its resource name. The root must be a CoordinatorLayout or the cast fails.
        val view = layoutInflater.inflate(R.layout.activity_wine_adventure_chapter, null, false)
        val appBar = ViewBindings.findChildViewById<View>(view, R.id.app_bar) as AppBarLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.app_bar))
        val container = ViewBindings.findChildViewById<View>(view, R.id.container) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.container))
        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val toolbarLayout = ViewBindings.findChildViewById<View>(view, R.id.toolbar_layout) as CollapsingToolbarLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar_layout))
        val root = view as CoordinatorLayout
        binding = SwitchableGroupBinding(root, appBar, container, toolbar, toolbarLayout, 1)
        setContentView(root)

        // All three extras default to -1, so a missing adventure or chapter id goes to the
        // repository as -1.
        val adventureId = intent.getLongExtra("ARG_ADVENTURE_ID", -1)
        val chapterNumber = intent.getIntExtra("ARG_CHAPTER_NUMBER", -1)
        chapterId = intent.getLongExtra("ARG_CHAPTER_ID", -1)

        // For example, a chapterId of -1 from a missing extra gives no chapter, and the activity
        // closes before any toolbar or fragment setup.
        if (AdventureRepository.getInstance().getChapter(adventureId, chapterId) == null) {
            // No chapter was found.
            supportFinishAfterTransition()
            return
        }

        setSupportActionBar(binding.thirdView as Toolbar)
        // Initialize toolbar
        supportActionBar?.let { actionBar ->
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            // A missing ARG_CHAPTER_NUMBER gives -1, so chapter_x is formatted with -1.
            actionBar.title = getString(R.string.chapter_x, chapterNumber)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }
        ViewUtils.setActionBarTypeface(this, binding.thirdView as Toolbar)

        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT

        // Holds the enter transition until supportStartPostponedEnterTransition is called.
        supportPostponeEnterTransition()

        chapterFragment = SelneNiaChapterFragment.newInstance(adventureId, chapterNumber, chapterId, true, ScanSource.WA_CHAPTER_ACTIVITY)
        supportFragmentManager.commit {
            add(R.id.container, chapterFragment)
        }
    }

    /**
     * A null event finishes without setting a result. An event sets RESULT_OK with an intent
     * carrying its next chapter id and adventure id.
     */
    private fun finishWithNextChapter(event: SelneNiaChapterEvent?) {
        var resultIntent = if (event == null) null else Intent().apply {
            putExtra("ARG_NEXT_CHAPTER_ID", event.nextChapterId)
            putExtra("ARG_ADVENTURE_ID", event.adventureId)
        }
        // If the list is scrolled down, the result and finish wait until a smooth scroll back to
        // the top goes idle. For example, an offset of 300px scrolls to position 0, and the finish
        // happens on SCROLL_STATE_IDLE. At offset 0, or with no list, the screen finishes at once.
        if (chapterFragment.recyclerView != null && chapterFragment.recyclerView?.computeVerticalScrollOffset()!! > 0) {
            chapterFragment.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        resultIntent?.let {
                            setResult(Activity.RESULT_OK, it)
                        }
                        supportFinishAfterTransition()
                    }
                }
            })
            chapterFragment.recyclerView?.smoothScrollToPosition(0)
        } else {
            resultIntent?.let {
                setResult(Activity.RESULT_OK, it)
            }
            supportFinishAfterTransition()
        }
    }

    override fun onBackPressed() {
        finishWithNextChapter(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finishWithNextChapter(null)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        if (hasResumed) {
            chapterFragment.refreshUi()
        } else {
            hasResumed = true
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SelneNiaChapterEvent) {
        if (chapterId == event.chapterId) {
            finishWithNextChapter(event)
        }
    }

    /** The chapter reported completion without a next chapter: the screen finishes with no result. */
    override fun onCompleted() {
        finishWithNextChapter(null)
    }

    /**
     * The alpha is 255 × fraction, so a fraction of 0.5 gives alpha 127. The toolbar background
     * and the status bar both use ruby_bold_247, and the title uses glass_bright_247.
     */
    override fun onScrolled(fraction: Float) {
        val redText = ContextCompat.getColor(this, R.color.ruby_bold_247)
        val greenText = ContextCompat.getColor(this, R.color.ruby_bold_247)
        val focusText = ContextCompat.getColor(this, R.color.glass_bright_247)

        binding.thirdView.setBackgroundColor(Color.argb((255 * fraction).toInt(), Color.red(redText), Color.green(redText), Color.blue(redText)))
        (binding.thirdView as Toolbar).setTitleTextColor(Color.argb((255 * fraction).toInt(), Color.red(focusText), Color.green(focusText), Color.blue(focusText)))
        window.statusBarColor = Color.argb((255 * fraction).toInt(), Color.red(greenText), Color.green(greenText), Color.blue(greenText))
    }
}
