/*
 * Runs the screen that shows a user's adventure header, a "coming soon" panel with its vote count,
 * and its background gradient. Creation builds a view binding after checking that every required
 * view id is in the layout, and the view model is fetched lazily. onCreate postpones the enter
 * transition, hides the compare, coming-soon and continue views, and hands the view model's UI
 * state and event flows to collector objects. showAdventureHeader later fills and fades in the
 * header, reveals the coming-soon views for preview adventures and resumes the postponed
 * transition. gradientColors must be set before crossFadeBackground runs, or the background is
 * left unchanged.
 */
package com.soltator.wine_adventure.activities

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.soltator.activities.BaseActivity
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.databasemanager.vivinomodels.isPreview
import com.soltator.helpers.ViewModelHelper
import com.soltator.views.CircularProgressIndicator
import com.soltator.views.PicassoHelper
import com.soltator.views.ViewUtils
import com.soltator.wine_adventure.R
import app.locale.LocaleManager
import com.squareup.picasso.Picasso
import app.selnenia.ui.SelneNiaCompareViewModel
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewbinding.ViewBindings
import app.extensions.collectOnActivity
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.adventure.CompareSelectCallback
import app.adventure.CompareStateCollector
import app.adventure.FinishEventCollector
import java.util.Objects
import yt.SelneNiaCompareBinding

open class SelneNiaCompareActivityImpl : BaseActivity() {
    companion object {
        /**
         * Serves as the empty base that the system UI flags are OR-ed onto, and as the zero enter
         * animation passed when finishing.
         */
        private const val NO_FLAGS = 0

        /**
         * With no usable name image, the header is shown at once; otherwise the image is only
         * fetched into Picasso's cache, and the callback gets the activity and progress to carry
         * on once the fetch ends.
         */
        @JvmStatic
        fun bindAdventureImage(activity: SelneNiaCompareActivityImpl, progress: UserAdventure) {
            val image = progress.adventure?.image
            val imageName = image?.name
            if (imageName.isNullOrEmpty()) {
                activity.showAdventureHeader(progress)
            } else {
                Picasso.get()
                    .load(imageName)
                    .fetch(CompareSelectCallback(activity, progress))
            }
        }

        /**
         * Picasso applies the transformations in the order they are added. fit() waits until the
         * ImageView is measured, and the placeholder shows until the load completes. No callback
         * is passed.
         */
        @JvmStatic
        fun loadProfileImage(
            imageView: ImageView,
            imageUrl: String
        ) {
            val request = Picasso.get().load(imageUrl)
            request.transform(PicassoHelper.profileImageTransformation)
            request.fit()
            request.centerCrop()
            request.transform(PicassoHelper.borderedProfileImageTransformation)
            request.placeholder(PicassoHelper.getUserPlaceholderImage())
            request.into(imageView, null)
        }
    }

    /**
     * Lazy, so the view model is first requested when viewModelInstance is read in onCreate, after
     * the activity is attached.
     */
    private val viewModel: Lazy<SelneNiaCompareViewModel> =
        lazy {
            ViewModelHelper.getViewModel(this,
                SelneNiaCompareViewModel::class.java)
        }
    /**
     * The layout is inflated with no parent and not attached. Each required id is then checked in
     * turn, and missingId always holds the id being checked, so the exception names the first view
     * that is missing.
     */
    private val binding: Lazy<SelneNiaCompareBinding> = lazy {
        val view = layoutInflater.inflate(R.layout.activity_wine_adventure_compare, null, false)
        // Id of the view currently looked up; reported when it is missing from the layout
        var missingId = R.id.bottom_barrier
        // Any return@run leaves this block early and falls through to the throw below; only a
        // complete lookup returns a binding.
        run {
            // Barriers, the guideline and your_progress_description are only checked for presence;
            // they are not passed to the binding.
            if ((ViewBindings.findChildViewById<View>(view, missingId) as Barrier?) == null) return@run
            missingId = R.id.coming_soon
            val comingSoon = ViewBindings.findChildViewById<View>(view, missingId) as Group? ?: return@run
            missingId = R.id.coming_soon_barrier
            if ((ViewBindings.findChildViewById<View>(view, missingId) as Barrier?) == null) return@run
            missingId = R.id.coming_soon_description
            val comingSoonDescription = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.coming_soon_votes
            val comingSoonVotes = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.compare
            val compare = ViewBindings.findChildViewById<View>(view, missingId) as Group? ?: return@run
            missingId = R.id.continue_wine_adventure
            val continueSelneNia = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.header_image
            val headerImage = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.header_name
            val headerName = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            // The inflated root itself is cast to RelativeLayout; it is not looked up by id.
            val rootLayout = view as RelativeLayout
            missingId = R.id.their_challenges_complete
            val theirChallengesComplete = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.their_name
            val theirName = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.their_pic
            val theirPic = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.their_progress
            val theirProgress =
                ViewBindings.findChildViewById<View>(view, missingId) as CircularProgressIndicator? ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<View>(view, missingId) as Toolbar? ?: return@run
            missingId = R.id.vertical_guideline
            if ((ViewBindings.findChildViewById<View>(view, missingId) as Guideline?) == null) return@run
            missingId = R.id.vote_barrier
            if ((ViewBindings.findChildViewById<View>(view, missingId) as Barrier?) == null) return@run
            missingId = R.id.your_challenges_complete
            val yourChallengesComplete = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.your_pic
            val yourPic = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.your_progress
            val yourProgress =
                ViewBindings.findChildViewById<View>(view, missingId) as CircularProgressIndicator? ?: return@run
            missingId = R.id.your_progress_description
            if ((ViewBindings.findChildViewById<View>(view, missingId) as TextView?) == null) return@run
            // rootLayout fills two argument positions, the first and the ninth.
            return@lazy SelneNiaCompareBinding(
                rootLayout, comingSoon, comingSoonDescription, comingSoonVotes,
                compare, continueSelneNia, headerImage, headerName, rootLayout,
                theirChallengesComplete, theirName, theirPic, theirProgress, toolbar,
                yourChallengesComplete, yourPic, yourProgress
            )
        }
        // getResourceName returns the full "package:type/entry" name, so the message identifies
        // the view id by name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    val viewModelInstance: SelneNiaCompareViewModel
        get() = viewModel.value

    val bindingInstance: SelneNiaCompareBinding
        get() = binding.value

    /**
     * While this stays null, crossFadeBackground does nothing and the layout's own background
     * remains.
     */
    var gradientColors: IntArray? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bindingInstance.root)

        // The screen's enter transition waits until showAdventureHeader resumes it as its last
        // step.
        supportPostponeEnterTransition()

        setSupportActionBar(bindingInstance.toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeButtonEnabled(true)
            supportActionBar.title = ""
        }
        ViewUtils.setActionBarTypeface(this, bindingInstance.toolbar)
        // Content is laid out under the status bar, and the bar is made transparent below, so the
        // background and header image show through it.
        window.decorView.systemUiVisibility = NO_FLAGS or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        // These three start hidden; showAdventureHeader reveals the coming-soon ones for preview
        // adventures.
        bindingInstance.compare.fadeOut(false)
        bindingInstance.comingSoon.fadeOut(false)
        bindingInstance.continueSelneNia.fadeOut(false)

        // UI state and one-off events go to separate collectors, each of which receives this
        // activity.
        collectOnActivity(
            viewModelInstance.uiStateFlow,
            CompareStateCollector(this)
        )
        collectOnActivity(
            viewModelInstance.eventFlow,
            FinishEventCollector(this)
        )

        // Duration 0, so any gradient already set replaces the background at once, with no visible
        // fade.
        crossFadeBackground(false)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish(): no enter animation for the screen below, and a fast
        // fade-out for this one.
        overridePendingTransition(NO_FLAGS, R.anim.fade_out_fast)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == android.R.id.home -> {
                // Reverses any shared-element transition before finishing, then ends through
                // finish(), so the fade-out above still applies.
                supportFinishAfterTransition()

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    fun setVotesText(progress: UserAdventure, addOne: Boolean) {
        // Adds one when addOne is true, and a null total counts as 0. For example, totalVotes
        // 1200 with addOne true gives 1201, shown as "1,201" where the current locale groups with
        // commas. The count also picks the plural form.
        val votes = progress.adventure.totalVotes?.let { it.toInt() + if (addOne) 1 else 0 } ?: 0
        bindingInstance.comingSoonVotes.text = resources.getQuantityString(
            R.plurals.wine_adventures_coming_soon_voted,
            votes,
            String.format(LocaleManager.getInstance().getLocale(), "%,d", votes)
        )
    }

    /**
     * Cross-fades from the current background to a top-to-bottom gradient. Each call wraps the
     * existing background, so layers nest: after onCreate the background is T1(original,
     * gradient), and after showAdventureHeader it is T2(T1, gradient).
     */
    fun crossFadeBackground(addPrevious: Boolean) {
        gradientColors?.let {
            val transitionDrawable = TransitionDrawable(
                arrayOf<Drawable>(
                    bindingInstance.rootLayout.background,
                    GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, it))
            )
            // Without cross-fade, the first layer stays drawn under the second, and a translucent
            // gradient would show the old background through it.
            transitionDrawable.isCrossFadeEnabled = true
            bindingInstance.rootLayout.background = transitionDrawable
            // 300 ms when addPrevious is true; otherwise 0, which jumps straight to the gradient.
            transitionDrawable.startTransition(if (addPrevious) 300 else 0)
        }
    }

    /**
     * Starts the text 50 dp lower and fully transparent, then slides it up and fades it in over
     * 500 ms. The animator starts by itself, with no start() call.
     */
    fun fadeInView(view: TextView) {
        view.visibility = View.VISIBLE
        view.translationY = ViewUtils.dipToPixelNew(this, 50f)
        view.alpha = 0f
        view.animate()
            .alpha(1f)
            .translationY(0f)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(500)
    }

    /** Shows the adventure's header and its vote count; addOne counts a vote not yet stored. */
    fun showAdventure(progress: UserAdventure, addOne: Boolean) {
        showAdventureHeader(progress)
        setVotesText(progress, addOne)
    }

    fun showAdventureHeader(
        progress: UserAdventure
    ) {

        val backgroundImageUrl = progress.adventure.image?.large_background

        Objects.toString(backgroundImageUrl)

        // Fades to gradientColors over 300 ms; this does nothing if the colors were never set.
        crossFadeBackground(true)

        progress.adventure.image?.let { image ->
            image.large_background?.let {
                // The header image uses the large background URL.
                Picasso.get()
                    .load(it)
                    .into(bindingInstance.headerImage, null)
            }
            image.name?.let { name ->
                if (name.isNotEmpty()) {
                    // This is the same URL that bindAdventureImage prefetched, so it can usually
                    // come from Picasso's cache.
                    Picasso.get()
                        .load(name)
                        .into(bindingInstance.headerName, null)
                }
            }
        }

        // Both header views are made visible and faded in even when no image was requested for
        // them.
        bindingInstance.headerImage.run {
            visibility = View.VISIBLE
            alpha = 0f
            animate().alpha(1f).setDuration(300)
        }

        bindingInstance.headerName.run {
            visibility = View.VISIBLE
            alpha = 0f
            animate().alpha(1f).setDuration(300)
        }

        val adventure = progress.adventure

        // Only preview adventures show the coming-soon group, the description and the vote count.
        if (adventure.isPreview()) {

            bindingInstance.comingSoon.fadeIn(false)

            fadeInView(bindingInstance.comingSoonDescription)

            // The continue view is shown only while the user's progress is not yet marked as
            // voted.
            if (!progress.progress.isVoted()) {
                fadeInView(bindingInstance.continueSelneNia)
            }
            fadeInView(bindingInstance.comingSoonVotes)
        }

        // Resumes the transition postponed in onCreate. This runs on every path through this
        // method, including the no-image path from bindAdventureImage.
        supportStartPostponedEnterTransition()
    }
}
