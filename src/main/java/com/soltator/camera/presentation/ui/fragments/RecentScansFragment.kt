/*
 * Shows the user's recent label scans in a list under the camera, with a premium offer card above
 * it. Scan events from EventBus subscribers, adapter callbacks and public methods become
 * ScanAction values sent through RecentScanViewModel.handleEvent. The view model's eventFlow and
 * uiState are collected from onCreate by observer objects that get this fragment, and the list is
 * rebuilt from uiState in handleScanState. onCreate measures offscreen copies of the item layouts
 * so that onScanAction can size the premium card's two spaces, which means onCreate has to run
 * before onCreateView. The view model holds the shared counters, scan mode and pending flag, and
 * EventBus delivery happens only between onStart and onStop.
 */
package com.soltator.camera.presentation.ui.fragments

import app.analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import managers.HiltComponentContext
import checkout.viewmodels.PremiumSignUpViewModel
import com.soltator.camera.R
import com.soltator.camera.presentation.views.ScrollUpDisabledRecyclerView
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.views.ShimmerView
import com.soltator.views.SpannableTextView
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import dagger.hilt.android.AndroidEntryPoint
import database.DatabaseHelper
import app.binding.MyWinesOverviewBinding
import databinding.PremiumLayoutBinding
import app.binding.RecentScanItemBinding
import app.binding.ShimmerListBinding
import decorations.MarginItemDecoration
import app.events.LabelScanList
import app.events.PhotoDuplicateErrorEvent
import app.events.RangeHolder
import app.events.VintageIdHolder
import app.extensions.collectLatestLifeCycleFlow
import app.extensions.collectLifeCycleFlow
import app.extensions.dipToPx
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.getSerializableCompat
import handlers.WeakHandler
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import app.premium.trialoffer.PremiumOffer
import camera.recentscans.MyWinesViewHolder
import camera.recentscans.RecentScanEmptyViewHolder
import camera.recentscans.RecentScanPlaceholder
import camera.recentscans.RecentScanViewHolder
import app.dispatch3.MultiTaskRunnable2
import app.scan.RecentScanViewModel
import app.scan.ScanAction
import scanlist.RecentScansAdapter
import scanlist.RecentScansAdapter.RecentScanListener
import app.useranalysis.ViewMode
import app.camera.RecentScansInitObserver
import app.camera.RecentScansOfferCollector
import app.camera.RecentScansStateObserver
import app.camera.RecentScansVisibilityRunnable
import app.api.KeyValueStore
import camera.repository.CameraTrackerRepository
import app.defaults.UserHelper

@AndroidEntryPoint
class RecentScansFragment :
    Hilt_RecentScansFragment(),
    RecentScanListener {

    /**
     * Read by shouldShowOffer and passed to the adapter, so it must be injected before either is
     * used.
     */
    @Inject
    lateinit var billingHelper: PremiumBillingManager

    @Inject
    lateinit var analysis: AnalysisLogger

    @Inject
    lateinit var cameraTrackerRepository: CameraTrackerRepository

    @Inject
    lateinit var keyValueStore: KeyValueStore

    /**
     * Inflates fragment_recent_scans with no parent and looks up each required child in turn.
     * Before each lookup the id is stored in missingId or missingPremiumId, so a failed lookup
     * leaves that id behind for the error message. Because the binding is lazy, the same view tree
     * is built once per fragment instance and returned by every onCreateView call.
     */
    val binding: ShimmerListBinding by lazy {
        val root = layoutInflater.inflate(R.layout.fragment_recent_scans, null, false) as ConstraintLayout
        // Holds whichever root child id was looked up last. If a root lookup fails, the throw at
        // the end reports this id.
        var missingId = R.id.iv_drag
        run rootViews@{
            // A null result or a failed nullable cast leaves the outer run block and goes to the
            // root-level throw below.
            val ivDrag = ViewBindings.findChildViewById<View>(root, missingId) as ImageView? ?: return@rootViews
            missingId = R.id.premiumLayout
            val premiumRoot = ViewBindings.findChildViewById<View>(root, missingId) ?: return@rootViews
            // Same scheme inside the premium layout. For example, if btn_cta_annual is missing,
            // return@premiumViews leaves the inner block with missingPremiumId equal to
            // btn_cta_annual, and the throw after that block names it.
            var missingPremiumId = R.id.btn_cta
            run premiumViews@{
                val btnCta = ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as Button? ?: return@premiumViews
                missingPremiumId = R.id.btn_cta_annual
                val btnCtaAnnual = ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as Button? ?: return@premiumViews
                missingPremiumId = R.id.btnCtaFreeTrail
                val btnCtaFreeTrail = ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as Button? ?: return@premiumViews
                missingPremiumId = R.id.constraintLayout
                val constraintLayout = ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as FrameLayout? ?: return@premiumViews
                missingPremiumId = R.id.imageView4
                // These three lookups are not stored. They only make sure the views exist with the
                // expected types, and the block exits if one does not.
                ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as TextView? ?: return@premiumViews
                missingPremiumId = R.id.imageView5
                ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as ImageView? ?: return@premiumViews
                missingPremiumId = R.id.midSpace
                ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as ImageView? ?: return@premiumViews
                // The premium root is passed to PremiumLayoutBinding in two places: as its root
                // and as the premiumView that animatePremiumView and updatePremiumVisibility act
                // on.
                val premiumView = premiumRoot as ConstraintLayout
                missingPremiumId = R.id.premiumVisibleSpace
                val premiumVisibleSpace = ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as ImageView? ?: return@premiumViews
                missingPremiumId = R.id.topTransparentPremiumSpace
                val topTransparentPremiumSpace =
                    ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as ImageView? ?: return@premiumViews
                missingPremiumId = R.id.tv_limited_time_offer
                val tvLimitedTimeOffer = ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as TextView? ?: return@premiumViews
                missingPremiumId = R.id.tv_limited_time_offer_timer
                val tvLimitedTimeOfferTimer =
                    ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as TextView? ?: return@premiumViews
                missingPremiumId = R.id.tv_premium_benefits
                val tvPremiumBenefits =
                    ViewBindings.findChildViewById<View>(premiumRoot, missingPremiumId) as SpannableTextView? ?: return@premiumViews
                val premiumBinding = PremiumLayoutBinding(
                    premiumView,
                    btnCta,
                    btnCtaAnnual,
                    btnCtaFreeTrail,
                    constraintLayout,
                    premiumView,
                    premiumVisibleSpace,
                    topTransparentPremiumSpace,
                    tvLimitedTimeOffer,
                    tvLimitedTimeOfferTimer,
                    tvPremiumBenefits
                )
                // The root lookups happen inside the inner block but return to the outer label, so
                // a missing root view is reported with missingId and not with missingPremiumId.
                missingId = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<View>(root, missingId) as FrameLayout? ?: return@rootViews
                missingId = R.id.recentScanTitle
                val recentScanTitle = ViewBindings.findChildViewById<View>(root, missingId) as TextView? ?: return@rootViews
                missingId = R.id.recentScanTitleShimmer
                val recentScanTitleShimmer = ViewBindings.findChildViewById<View>(root, missingId) as ShimmerView? ?: return@rootViews
                missingId = R.id.recentScansCount
                val recentScansCount = ViewBindings.findChildViewById<View>(root, missingId) as TextView? ?: return@rootViews
                missingId = R.id.recyclerView
                val recyclerView = ViewBindings.findChildViewById<View>(root, missingId) as ScrollUpDisabledRecyclerView? ?: return@rootViews
                missingId = R.id.showMoreOrLess
                val showMoreOrLess = ViewBindings.findChildViewById<View>(root, missingId) as TextView? ?: return@rootViews
                missingId = R.id.swipeArea
                val swipeArea = ViewBindings.findChildViewById<View>(root, missingId) ?: return@rootViews
                // The only normal exit. The throws after the run blocks are reached only when a
                // lookup returned early.
                return@lazy ShimmerListBinding(
                    root,
                    ivDrag,
                    premiumBinding,
                    progressBar,
                    recentScanTitle,
                    recentScanTitleShimmer,
                    recentScansCount,
                    recyclerView,
                    showMoreOrLess,
                    swipeArea
                )
            }
            // Resolves the missing id to its resource name through the premium root's resources.
            throw NullPointerException(
                "Missing required view with ID: " + premiumRoot.resources.getResourceName(missingPremiumId)
            )
        }
        // Reached when a lookup on the root itself failed, including the lookups placed inside the
        // premium block.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
    /**
     * Scoped to this fragment, so it survives configuration changes but is not shared with other
     * fragments.
     */
    val recentScanViewModel: RecentScanViewModel by viewModels()
    fun getScanViewModel(): RecentScanViewModel = recentScanViewModel
    /**
     * Runs the delayed visibility refresh posted by requestLabelScan.
     */
    val handler = WeakHandler()

    /**
     * Both heights start at 200 dp converted to pixels. Each onScanAction call overwrites one of
     * them and then applies both to the premium card's spaces.
     */
    var topHeight: Int = 200f.dipToPx().toInt()
    var bottomHeight: Int = 200f.dipToPx().toInt()

    /** Smallest height of the premium card: its two spaces as onScanAction last set them. */
    val headerMinHeight: Int
        get() = topHeight + bottomHeight

    /** Height the scan list takes up now; the empty state is kept at least this tall. */
    val listHeight: Int
        get() = binding.recyclerView.height

    /**
     * Gives other classes access to the lazy binding; calling it inflates the layout if it has not
     * been built yet.
     */
    fun binding(): ShimmerListBinding = binding

    /**
     * Computed once, on first read, and fixed for the life of the fragment. It is true when the
     * user has no personal email or when no trial is active. When true, onCreateView switches the
     * layout to offer mode and updateRecentScansVisibility does nothing.
     */
    val shouldShowOffer: Boolean by lazy {
        !UserHelper.hasPersonalEmail() || !billingHelper.isTrialActive()
    }
    val premiumSignUpViewModel: PremiumSignUpViewModel by viewModels()

    /**
     * Natural heights of the overview summary and of the three scan-item states. They are measured
     * in onCreate and stay 0 until then, so onScanAction only gets real sizes after onCreate.
     */
    var overviewHeight: Int = 0
    var checkingHeight: Int = 0
    var notSureHeight: Int = 0
    var matchedHeight: Int = 0

    /**
     * Set to the chosen plan's duration when a billing flow starts; its name is sent with the
     * analytics event.
     */
    var premiumPlanDuration: PremiumPlanDuration? = null
    var trialOffer: PremiumOffer? = null

    /**
     * Created together on the first applyRecyclerDecorations call; at most one of them is attached
     * to the list at a time.
     */
    lateinit var marginItemExpanded: MarginItemDecoration
    lateinit var marginItemCollapsed: MarginItemDecoration

    /**
     * Null until onCreateView builds it. The methods below use safe calls, so list updates made
     * before then do nothing.
     */
    var recentScansAdapter: RecentScansAdapter? = null

    /**
     * Replaces every adapter item for the given mode, then refreshes the header views with
     * isLoading false.
     */
    fun handleScanState(state: ViewMode) {
        when (state) {
            // Wine-list mode shows one placeholder row and no scans.
            ViewMode.WINE_LIST -> {
                recentScansAdapter?.apply {
                    clearItems()
                    addItem(
                        RecentScanEmptyViewHolder.layoutRes,
                        RecentScanPlaceholder(
                            titleRes = R.string.recent_scan_winelist,
                            iconRes = R.drawable.winelist_and_phone
                        )
                    )
                    // The whole item list was replaced, so the adapter is told the full data set
                    // changed rather than given per-item updates.
                    notifyDataSetChanged()
                }
            }

            else -> {
                recentScansAdapter?.apply {
                    // Reads the view model's current list at call time. For example, three scans
                    // in single mode give four rows: the three scans followed by the My Wines row.
                    val recentScans = recentScanViewModel.uiState.value.recentScansList
                    clearItems()
                    if (recentScans.isNotEmpty()) {
                        addItems(RecentScanViewHolder.layoutResId, recentScans)
                    } else {
                        showEmptyItem()
                    }
                    // The My Wines row is added at the end in every mode except wine-list, even
                    // when the empty item is shown.
                    addItem(MyWinesViewHolder.layoutRes, RecentScanPlaceholder())
                    notifyDataSetChanged()
                }
            }
        }
        updateRecentScansVisibility(state, false)
    }

    /**
     * When countScan is true, the counter goes up before the request, so the refresh shown
     * afterwards includes this scan. If the fragment is detached, the request is skipped, but the
     * counter still changes and the refresh is still posted.
     */
    fun requestLabelScan(localId: Long, isAnalysing: Boolean, countScan: Boolean) {
        if (countScan) {
            recentScanViewModel.recentScanCount++;
        }
        context?.let {
            recentScanViewModel.handleEvent(
                it as HiltComponentContext,
                ScanAction.GetLabelScan(localId, isAnalysing = isAnalysing, currentScanMode = recentScanViewModel.currentScanMode)
            )
        }
        // The visibility refresh runs 200 ms later, so it reads the uiState and mode as they are
        // at that time.
        handler.postDelayed(Runnable {
            updateRecentScansVisibility(recentScanViewModel.currentScanMode, false)
        }, 200)
    }

    /**
     * Makes the title, count and show-more toggle invisible so the shimmer title stands in for
     * them, then sends IdleScan. INVISIBLE keeps their layout space, so the header does not shift.
     * Nothing happens when the fragment has no context.
     */
    fun showIdleState() {
        context?.apply {
            binding.recentScanTitleShimmer.fadeIn(false)
            binding.recentScansCount.visibility = View.INVISIBLE
            binding.recentScanTitle.visibility = View.INVISIBLE
            binding.showMoreOrLess.visibility = View.INVISIBLE
            recentScanViewModel.handleEvent(this as HiltComponentContext, ScanAction.IdleScan)
        }
    }

    /**
     * Already-premium users get an error banner and no billing flow. Otherwise the progress bar is
     * shown, the flow starts and the plan is tracked. onResume hides the progress bar again once
     * the view model reports billing access.
     */
    fun onPremiumPlanSelected(detail: PremiumPlanDetail) {
        if (premiumSignUpViewModel.billingHelper.isPremium()) {
            activity?.let {
                CustomGenericBannerDialog(
                    it,
                    getString(R.string.error_msg_for_already_premium_subscriber),
                    CustomGenericBannerDialog.BannerLevel.ERROR
                ).show()
            }
            return
        }
        activity?.let {
            binding.progressBar.fadeIn(false)
            premiumSignUpViewModel.launchBillingFlow(it, detail)
            premiumPlanDuration = detail.duration
            // Null when no duration was set; it is passed unchanged as the Plan value.
            val planName = premiumPlanDuration?.name
            recentScanViewModel.cameraTrackerRepository.analytics.trackEvent(
                AnalyticsTracker.AnalyticsEvent.PREMIUM_PAYMENT_MODEL_SHOW,
                "Source", "Quick scanner",
                "Plan", planName,
                "Offer", false,
                "Offer name", null
            )
        }
    }

    /**
     * Shows or hides the title, toggle and count together and writes the capped scan count. It
     * does nothing in offer mode, where onCreateView has already faded these views out.
     */
    fun updateRecentScansVisibility(mode: ViewMode, isLoading: Boolean) {
        if (shouldShowOffer) {
            return
        }

        // Despite its name, size holds whether the list is empty.
        val size = recentScanViewModel.uiState.value.recentScansList.isEmpty()
        // Examples: single mode with an empty list and isLoading false gives INVISIBLE; the same
        // list with isLoading true gives VISIBLE; wine-list mode is always INVISIBLE.
        val visibility = if (mode == ViewMode.WINE_LIST || (!isLoading && size)) View.INVISIBLE else View.VISIBLE

        binding.recentScanTitle.visibility = visibility
        binding.showMoreOrLess.visibility = visibility
        binding.recentScansCount.visibility = visibility

        val scanCount = recentScanViewModel.recentScanCount
        // Counts above 30 are capped: 31 shows "30+", while 30 shows "30".
        val countTitle = if (scanCount > 30) {
            "30+"
        } else {
            scanCount.toString()
        }
        binding.recentScansCount.text = countTitle
    }

    /**
     * A collapsedMode of 4 attaches the collapsed margins and any other value attaches the
     * expanded ones. onCreateView calls it with 4.
     */
    fun applyRecyclerDecorations(collapsedMode: Int) {
        if (!::marginItemCollapsed.isInitialized || !::marginItemExpanded.isInitialized) {
            marginItemExpanded = MarginItemDecoration(requireContext(), expanded = true)
            marginItemCollapsed = MarginItemDecoration(requireContext(), expanded = false)
        }

        if (collapsedMode == 4) {
            // Both decorations are removed before one is added, so repeated calls never stack
            // margins or leave both attached.
            binding.recyclerView.removeItemDecoration(marginItemExpanded)
            binding.recyclerView.removeItemDecoration(marginItemCollapsed)
            binding.recyclerView.addItemDecoration(marginItemCollapsed)
        } else {
            binding.recyclerView.removeItemDecoration(marginItemCollapsed)
            binding.recyclerView.removeItemDecoration(marginItemExpanded)
            binding.recyclerView.addItemDecoration(marginItemExpanded)
        }
    }

    /**
     * Mode 0 sets the top space and mode 1 sets the bottom space. Any other mode changes neither
     * but still applies both current heights.
     */
    override fun onScanAction(mode: Int, isCollapsed: Boolean, isChecking: Boolean, isMatch: Boolean) {
        // The cases are checked in order: not collapsed uses overviewHeight, and otherwise a match
        // wins over checking. For example, mode 1, collapsed, checking and matched puts
        // matchedHeight into bottomHeight.
        val defaultHeight = when {
            !isCollapsed -> overviewHeight
            isMatch -> matchedHeight
            isChecking -> checkingHeight
            else -> notSureHeight
        }
        when (mode) {
            0 -> topHeight = defaultHeight
            1 -> bottomHeight = defaultHeight
        }

        (binding.header.topTransparentPremiumSpace.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // The layout params are changed in place and not reassigned, so the new heights take
            // effect the next time the card is laid out. onCreateView calls this before the view
            // is attached.
            height = topHeight
        }
        (binding.header.premiumVisibleSpace.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            height = bottomHeight
        }
    }

    /**
     * The argument is the starting alpha, and the card animates to the opposite end over 200 ms.
     * Passing 1f shows the card fully and fades it to 0; passing 0f sets it GONE at alpha 0 and
     * animates alpha to 1. The start and end runnables are given the card, the alpha and this
     * fragment.
     */
    fun animatePremiumView(alpha: Float) {
        val target = binding.header.premiumView
        target.alpha = alpha
        target.visibility = if (alpha == 0f) View.GONE else View.VISIBLE
        target.animate()
            .alpha(if (alpha == 0f) 1f else 0f)
            .withStartAction(RecentScansVisibilityRunnable(target, alpha, this))
            .withEndAction(MultiTaskRunnable2(this, 14))
            .setDuration(200)
    }

    /**
     * Only forwards the mode change to the view model. onCreate calls it before any view exists,
     * and nothing is sent when the fragment has no context.
     */
    fun switchScanMode(mode: ViewMode, subtitle: Boolean) {
        context?.apply {
            recentScanViewModel.handleEvent(this as HiltComponentContext, ScanAction.SwitchScanMode(mode, subtitle))
        }
    }

    /**
     * With billing access, or in wine-list mode, the card is hidden and the list may scroll up.
     * Otherwise scrolling up is blocked and the card is animated according to the orientation
     * value.
     */
    fun updatePremiumVisibility(orientation: Int) {
        if (recentScanViewModel.hasBillingAccess() || recentScanViewModel.currentScanMode == ViewMode.WINE_LIST) {
            binding.recyclerView.scrollUpEnabled = true
            binding.header.premiumView.fadeOut(false)
            return
        }

        binding.recyclerView.scrollUpEnabled = false
        when (orientation) {
            // The visibility checks stop the animation from restarting when the card is already in
            // that state. A value of 4 hides the card and any other value shows it.
            4 -> if (binding.header.premiumView.visibility != View.GONE) animatePremiumView(1f)
            else -> if (binding.header.premiumView.visibility != View.VISIBLE) animatePremiumView(0f)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates throwaway copies of the overview and scan-item layouts and records their
        // natural heights for onScanAction. measure(0, 0) passes UNSPECIFIED for both dimensions,
        // so each height is unconstrained by the real list width.
        LayoutInflater.from(context).apply {
            MyWinesOverviewBinding.inflate(this, null).let { myWinesOverviewBinding ->
                myWinesOverviewBinding.summary.apply {
                    setText(R.string.overview_title_my_wines)
                    measure(0, 0)
                    overviewHeight = measuredHeight
                }
            }
            // This copy is set up as a scan still being checked: the four text fields show the
            // checking label and the status and shimmer views are faded out.
            RecentScanItemBinding.inflate(this, null).let { recentScanItemBinding ->
                recentScanItemBinding.run {

                    //Checking status
                    val scanCheckingText = R.string.checking_label
                    wineName.setText(scanCheckingText)
                    wineryName.setText(scanCheckingText)
                    regionCountry.setText(scanCheckingText)
                    ratingText.setText(scanCheckingText)

                    wineName.fadeIn(false)
                    regionCountry.fadeIn(false)
                    wineryName.fadeIn(false)
                    ratingText.fadeIn(false)

                    matchStatusTitle.fadeOut(false)
                    matchStatusDescription.fadeOut(false)
                    shimmerView.fadeOut(false)

                    content.measure(0, 0)
                    checkingHeight = content.measuredHeight
                }
            }
            // This copy is set up as the not-sure result: only the match status title and
            // description are shown, and their texts are set before measuring.
            RecentScanItemBinding.inflate(this, null).let { recentScanItemBinding ->
                recentScanItemBinding.run {
                    //First Scan 0 matches
                    wineName.fadeOut(false)
                    regionCountry.fadeOut(false)
                    wineryName.fadeOut(false)
                    ratingText.fadeOut(false)

                    matchStatusTitle.fadeIn(false)
                    matchStatusDescription.fadeIn(false)
                    matchStatusTitle.setText(R.string.error_notsure_title)
                    matchStatusDescription.setText(R.string.wine_not_sure_warning_message)

                    shimmerView.fadeOut(false)

                    content.measure(0, 0)
                    notSureHeight = content.measuredHeight
                }
            }
            // This copy is set up as the matched state, where only the shimmer view is shown.
            RecentScanItemBinding.inflate(this, null).let { recentScanItemBinding ->
                recentScanItemBinding.run {
                    //First scan 1 match
                    wineName.fadeOut(false)
                    regionCountry.fadeOut(false)
                    wineryName.fadeOut(false)
                    ratingText.fadeOut(false)

                    matchStatusTitle.fadeOut(false)
                    matchStatusDescription.fadeOut(false)

                    shimmerView.fadeIn(false)

                    content.measure(0, 0)
                    matchedHeight = content.measuredHeight
                }
            }
        }

        // The starting mode comes from the KeyScanMode argument and falls back to SINGLE when it
        // is absent.
        val mode = arguments?.getSerializableCompat("KeyScanMode", ViewMode::class.java) ?: ViewMode.SINGLE
        switchScanMode(mode, true)

        // Both collectors start in onCreate, so emissions can arrive before onCreateView. If an
        // observer reads the view at that point, the lazy binding is inflated then.
        collectLifeCycleFlow(
            recentScanViewModel.eventFlow,
            RecentScansInitObserver(this)::emit,
        )

        collectLifeCycleFlow(
            recentScanViewModel.uiState,
            RecentScansStateObserver(this)::emit
        )
    }

    /**
     * Both spaces get overviewHeight first, since isCollapsed is false in both calls. This relies
     * on onCreate having measured the heights already.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        onScanAction(0, false, false, false)
        onScanAction(1, false, false, false)
        applyRecyclerDecorations(4)

        binding.showMoreOrLess.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expand, 0)

        //Add listeners
        binding.showMoreOrLess.setOnClickListener(com.stripe.android.paymentsheet.ui.a_2(this, 12))
        binding.divider.setOnClickListener(com.google.android.exoplayer2.ui.g_2(this, 8))

        // With no item animator, the full rebuilds in handleScanState replace rows without
        // animation.
        binding.recyclerView.itemAnimator = null
        // Creates the adapter once per view creation and stores it so handleScanState and onStart
        // can reach it. Stable ids are off.
        RecentScansAdapter(this, billingHelper, analysis, keyValueStore, cameraTrackerRepository, this).let {
            recentScansAdapter = it
            it.setHasStableIds(false)
            binding.recyclerView.adapter = it
        }

        // The card starts hidden; updatePremiumVisibility and the billing checks decide later
        // whether it appears.
        binding.header.premiumView.fadeOut(false)

        // Starts every new view in the idle state, with the header texts hidden and the shimmer
        // title shown.
        showIdleState()

        collectLatestLifeCycleFlow(
            premiumSignUpViewModel.uiState,
            RecentScansOfferCollector(this)::invoke
        )

        // In offer mode, the expand controls are disabled, the header views are faded out and the
        // list is pinned to the parent's top, start and end.
        if (shouldShowOffer) {
            binding.showMoreOrLess.apply {
                isEnabled = false
                isClickable = false
            }

            binding.divider.isEnabled = false

            binding.ivDrag.fadeOut(false)
            binding.showMoreOrLess.fadeOut(false)
            binding.recentScanTitle.fadeOut(false)
            binding.recentScansCount.fadeOut(false)

            binding.recyclerView.apply {
                val constraintParams = layoutParams as ConstraintLayout.LayoutParams
                // Constrain the list to the parent
                constraintParams.run {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }

                (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                    // The side margins are 16 dp and the top margin is twice that. For example, at
                    // a density of 2 this gives 32 px sides, 64 px top and 0 bottom.
                    16f.dipToPx().toInt().let {
                        rightMargin = it
                        leftMargin = it
                        bottomMargin = 0
                        topMargin = it * 2
                    }
                }

                // Both blocks edit the same params object. Assigning it back makes the view
                // request a new layout with the changed constraints and margins.
                layoutParams = constraintParams
                scrollUpEnabled = false
            }
        }

        return binding.root
    }

    /**
     * EventBus calls this on the main thread. It requests the scan whose id is event.start and
     * tracks that scan with event.flag.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RangeHolder) {
        context?.apply {
            val activity = this as HiltComponentContext
            recentScanViewModel.handleEvent(
                activity,
                ScanAction.GetLabelScan(event.start, isAnalysing = false, currentScanMode = recentScanViewModel.currentScanMode)
            )
            CameraTrackerRepository.ScanTracker.trackScan(activity, event.start, event.flag)
        }
    }

    /**
     * After returning from a billing flow with access, the spinner shown by onPremiumPlanSelected
     * and the premium card are hidden.
     */
    override fun onResume() {
        super.onResume()
        if (recentScanViewModel.hasBillingAccess()) {
            binding.progressBar.fadeOut(false)
            binding.header.premiumView.fadeOut(false)
        }
    }

    /**
     * pendingUpdate is set by onEmptyItemAction before My Wines opens, so coming back re-enters
     * the idle state.
     */
    override fun onStart() {
        super.onStart()
        if (recentScanViewModel.pendingUpdate) {
            showIdleState()
        }

        // Registered here and unregistered in onStop, so the subscriber methods run only while the
        // fragment is started. EventBus rejects a second registration of the same subscriber
        // without an unregister in between.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        val trialOffer = (premiumSignUpViewModel.uiState.value as? PremiumSignUpViewModel.PremiumSignUpState.PremiumPlans)?.trialOffer

        // The opened event is tracked only when the adapter reports three columns. With no adapter
        // the value falls back to 4, so nothing is tracked.
        val columns = recentScansAdapter?.columnCount ?: 4
        if (columns == 3) {
            val recentScanSize = recentScanViewModel.uiState.value.recentScansList.size
            val addedScanCount = recentScanViewModel.addedScanCount
            val scanMode = recentScanViewModel.currentScanMode
            recentScanViewModel.cameraTrackerRepository.trackRecentScansOpened(
                recentScanSize,
                addedScanCount,
                scanMode,
                trialOffer
            )
        }
    }

    override fun onStop() {
        super.onStop()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Forwards the adapter's row index as a delete request for the current mode.
     */
    override fun onScanRemoved(index: Int) {
        context?.apply {
            recentScanViewModel.handleEvent(
                this as HiltComponentContext,
                ScanAction.DeleteLabelScan(index, recentScanViewModel.currentScanMode)
            )
        }
    }

    /**
     * Acts only with billing access. It sets pendingUpdate for onStart, opens My Wines by class
     * name in this app's package and tracks the button press.
     */
    override fun onEmptyItemAction() {
        if (recentScanViewModel.hasBillingAccess()) {
            recentScanViewModel.pendingUpdate = true
            context?.apply {
                val intent = Intent()
                intent.setClassName(packageName, "com.soltator.activities.MyWinesActivity")
                startActivity(intent)

                cameraTrackerRepository.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_BUTTON_MY_WINES)
            }
        }
    }

    /**
     * Same as the RangeHolder handler, but for event.value and with the tracking flag always
     * false.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VintageIdHolder) {
        context?.let {
            val activity = it as HiltComponentContext
            recentScanViewModel.handleEvent(
                activity,
                ScanAction.GetLabelScan(event.value, isAnalysing = false, currentScanMode = recentScanViewModel.currentScanMode)
            )
            CameraTrackerRepository.ScanTracker.trackScan(activity, event.value, false)
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhotoDuplicateErrorEvent) {
        // A negative index means no listed scan has this local label id, and then nothing happens.
        val index = recentScanViewModel.indexOfLocalId(event.localLabelId)
        if (index >= 0) {
            context?.let {
                recentScanViewModel.handleEvent(
                    it as HiltComponentContext,
                    ScanAction.DeleteLabelScan(index, recentScanViewModel.currentScanMode)
                )
            }
            (activity?.supportFragmentManager?.findFragmentByTag("LabelScannerCameraFragment") as? SmartCameraFragment)
                ?.showFailedMatch(MatchStatus.DuplicateWineScanned, null, 0, 0)
        }
    }

    /**
     * For each scan with a local id, looks up the user vintage linked to that label and requests
     * that vintage's scan. Null entries, missing ids and labels with no vintage are skipped.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LabelScanList) {
        val scans = event.scans
        if (!scans.isNullOrEmpty()) {
            scans.forEach { scan ->
                scan?.local_id?.let { id ->
                    val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                    // unique() returns null when no row matches, which skips this scan. The query
                    // runs on the main thread, where EventBus delivers this event.
                    queryBuilder.where(UserVintageDao.Properties.Local_label_id.eq(id))
                    (queryBuilder.unique() as UserVintage?)?.let { vintage ->
                        vintage.local_id?.let {
                            context?.apply {
                                recentScanViewModel.handleEvent(
                                    this as HiltComponentContext,
                                    ScanAction.GetLabelScan(it, isAnalysing = false, currentScanMode = recentScanViewModel.currentScanMode)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
