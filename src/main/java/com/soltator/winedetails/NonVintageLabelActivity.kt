/*
 * Shows a wine label scan that is not yet matched to a vintage. Intent extras select the scan and
 * any linked user vintage from the local database, the layout is bound by hand, and the details
 * are listed through a NonVintageLabelPresenter set on the recycler. A network pass fetches the
 * user vintage and then its label scan. It merges the server copy with local-only fields, saves it
 * and points the adapter at the reloaded row. Event bus messages and results from screens started
 * here either rebuild the adapter and title, or hand off to the vintage details screen and finish.
 * labelScan, userVintage and the adapter's own userVintage are shared state that most handlers
 * reload before use.
 */
package com.soltator.winedetails

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.othermodels.UploadStatus
import com.soltator.databasemanager.vivinomodels.DrinkingWindow
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.QuickCompare
import com.soltator.databasemanager.vivinomodels.QuickCompareDao
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.WineImage
import com.soltator.dialogfragments.DrinkingWindowDialogFragment
import com.soltator.dialogfragments.QuestionDialogFragment
import com.soltator.dialogfragments.QuestionDialogFragmentSupport
import com.soltator.helpers.VintageHelper
import com.soltator.helpers.ItemSingleClickListener
import com.soltator.helpers.PremiumStoriesEvent
import com.soltator.helpers.RatingBinder
import com.soltator.helpers.ScanSource
import com.soltator.helpers.VintageSyncHelper
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.LabelScanBackend
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.views.FancyPriceView
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.WinedetailsDecimalRatingIncludeBinding
import com.soltator.workers.CheckQueuedPositionWorker
import com.soltator.workers.DeleteWineWorker
import app.events.LabelScanList
import app.events.LongHolder
import app.events.QuickCompareHolder
import app.events.RangeHolder
import app.events.UserIdHolder
import app.events.WineIdHolder
import app.callbacks2.AppBarOffsetListener
import app.callbacks2.QuickCompareActivity
import app.callbacks5.ResultCallbacks
import app.callbacks5.ReviewRatingListener
import app.panels.WineDetailsPanel
import app.cellar.OfferCountdownTimer
import app.images.VintageSaver
import app.jobs.LabelScanSyncTask
import app.rating.Navigator
import com.soltator.activities.BaseWineActivity
import app.review.NonVintageLabelPresenter
import app.ui.decoration.ExploreItemDecoration
import database.DatabaseHelper
import queries.QueryConditions
import jp.wasabeef.blurry.Blurry
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.ThreadMode
import viewbindings.DualLayoutBinding
import soltator.web.app.R
import java.util.Date

/**
 * Implements several dialog, panel and rating callback interfaces. Many overrides return fixed
 * answers or are empty, and the real work sits in onCreate, the event subscribers,
 * onActivityResult and the network callbacks.
 */
class NonVintageLabelActivity : BaseWineActivity(), QuestionDialogFragmentSupport.QuestionDialogCallbacks, QuestionDialogFragment.QuestionAnswerListener, ResultCallbacks, WineDetailsPanel.Callbacks, ReviewRatingListener, DrinkingWindowDialogFragment.DrinkingWindowListener {

    /**
     * Local database id of the label scan, read from the local_label_id extra with 0 as the
     * default. onDrinkingWindowSelected also stores it on a newly created UserVintage.
     */
    @JvmField
    var localLabelId: Long = 0
    /**
     * Stays null unless the LOCAL_USER_VINTAGE_ID extra is present or a result or callback later
     * resolves a vintage. onCreate uses null to mean there is no vintage to load.
     */
    @JvmField
    var localUserVintageId: Long? = null
    /**
     * Assigned in onCreate once the manual binding succeeds. Every handler that touches the
     * recycler, toolbar or app bar assumes onCreate got that far.
     */
    lateinit var viewBinding: DualLayoutBinding
    /**
     * Created at the end of onCreate, so getRatingValue and hasRatingChanged must not run before
     * then.
     */
    lateinit var ratingState: RatingBinder
    /**
     * Dereferenced with !! in createAdapter for its loading value, so it must be set before
     * onCreate builds the first adapter.
     */
    @JvmField
    var viewDependencies: PremiumStoriesEvent? = null
    /**
     * onCreate finishes the activity when no scan can be found, so later code dereferences this
     * with !!. The LabelScanList subscriber may replace it with a newer copy.
     */
    @JvmField
    var labelScan: LabelScan? = null
    /**
     * May stay null for a scan that was never rated. Whenever this reference changes, the
     * presenter's separate userVintage has to be reassigned too.
     */
    @JvmField
    var userVintage: UserVintage? = null
    /**
     * Saved as its inverse under app_bar_collapsed and reapplied to the app bar in onResume.
     */
    @JvmField
    var appBarExpanded = true
    @JvmField
    var pendingFlag = false
    /**
     * The user vintage request started in onCreate, kept so onDestroy can cancel it.
     */
    @JvmField
    var pendingBackendCall: retrofit2.Call<UserVintageBackend>? = null
    /**
     * From the skip_queued_work extra; when true, onCreate does not enqueue
     * CheckQueuedPositionWorker.
     */
    @JvmField
    var skipQueuedWork = false

    /**
     * Image passed in the wineImage extra; when set, loadWineImage prefers it over the scan's own
     * image.
     */
    @JvmField
    var wineImage: WineImage? = null

    /**
     * Kept in a field so the 3001 result handler can switch scrolling back on.
     */
    @JvmField
    var layoutManager: ScrollLockableLinearLayoutManager? = null

    /**
     * Once a context is available, the component is cast to NonVintageLabelListener and handed
     * this activity. This happens during super.onCreate, before the rest of onCreate runs.
     */
    init {
        addOnContextAvailableListener { (activityComponent as app.review.NonVintageLabelListener).onLabelActivityReady(this) }
    }

    //region Overrides

    override fun getCallbackHost(): ReviewRatingListener {
        return this
    }

    /**
     * Passes the current userVintage, which may be null, to the rating binder along with two null
     * arguments.
     */
    override fun bindRatingView() {
        ratingState.updateRatingButton(viewBinding.body, userVintage, null, null)
    }

    /**
     * Adopts the vintage by id when none is held yet, or else refreshes the held one. It then
     * updates the personal note item of the review panel from the two strings.
     */
    override fun onResult(param: Long, string: String, string2: String) {
        val nonVintageLabelPresenter: NonVintageLabelPresenter = viewBinding.recycler.adapter as NonVintageLabelPresenter
        if (userVintage != null) {
            userVintage!!.refresh()
        } else {
            userVintage = DatabaseHelper.getUserVintageDao2().load(param)
            localUserVintageId = param
            nonVintageLabelPresenter.userVintage = userVintage
        }
        // Read back from the presenter so the branch below works on whatever vintage the presenter
        // holds after the assignment above.
        val vintage = nonVintageLabelPresenter.userVintage
        if (vintage != null) {
            vintage.refresh()
            val builder = nonVintageLabelPresenter.reviewPanel
            // Cases: both strings empty changes nothing; only string set removes item 4; only
            // string2 set adds the personal note; both set removes item 4 and then adds the note.
            if (TextUtils.isEmpty(string) || !TextUtils.isEmpty(string2)) {
                if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string2)) {
                    if (!TextUtils.isEmpty(string) || !TextUtils.isEmpty(string2)) {
                        builder.addPersonalNote(vintage)
                    }
                } else {
                    builder.itemBuilder.removeItem(4)
                    builder.addPersonalNote(vintage)
                }
            } else {
                builder.itemBuilder.removeItem(4)
            }
            // The panel is refreshed and notified after the item changes so the list shows them.
            builder.refreshAll()
            builder.notifyChanged()
            builder.notifyChanged()
        }
    }

    //endregion

    //region Rating functions

    override fun getScanSource(): ScanSource? {
        // Fixed answers for the base activity: no scan source, not editable, and sharing allowed.
        return null
    }

    override fun isEditable(): Boolean {
        return false
    }

    override fun isSharingDisabled(): Boolean {
        return false
    }

    override fun isNonVintage(): Boolean {
        return true
    }

    override fun onSearchCleared() {

    }

    override fun onRefreshRequested() {
    }

    override fun getLayoutResource(): Int {
        // No layout resource is given here because onCreate inflates activity_base_wine itself.
        return 0
    }

    override fun onRatingChanged(rating: Float?, fromUser: Boolean, isUpdate: Boolean, isShared: Boolean) {
        // Ignores fromUser, isUpdate and isShared. It opens the decimal review screen with the
        // rating and the scan's local and server ids, any of which may be null.
        val vintage = userVintage?.local_vintage
        val localId = labelScan?.local_id
        val scanId = labelScan?.id
        Navigator.openDecimalReviewWithOptions(this, userVintage, vintage, rating, localId, scanId, false)
    }

    override fun onRatingSubmitted(rating: Float?, isUpdate: Boolean) {
        // Submitting is treated as a user change, so it opens the same review screen as changing
        // the rating.
        onRatingChanged(rating, true, false, false)
    }

    override fun getRatingValue(): Float? {
        return ratingState.rating
    }

    override fun hasRatingChanged(): Boolean {
        // Any change that leaves the binder non-pristine counts as a changed rating.
        return !ratingState.pristine
    }

    //endregion

    //region Override helpers

    override fun getVintage(): Vintage? {
        // No Vintage is exposed here; the screen works through userVintage instead.
        return null
    }

    override fun getHeaderCount(): Int {
        return 0
    }

    override fun getCountDownTimer(): CountDownTimer? {
        return null
    }

    override fun onCartUpdated() {
    }


    override fun onPriceViewBound(param: FancyPriceView) {
    }

    override fun onCheckoutPriceLoaded(price: CheckoutPriceBackend) {
    }

    //endregion

    //region Event bus subscribers

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventBackgroundThread(quickCompareHolder: QuickCompareHolder) {
        // Runs on a background thread, so the retry goes through the job queue without touching
        // views.
        QuickCompareActivity.retryLabelScanUpload(quickCompareHolder, jobQueue)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rangeHolder: RangeHolder) {
        // Refreshed first so the upload and match status read below come from the database. Only
        // events whose start equals this scan's local id are handled.
        labelScan!!.refresh()
        if (rangeHolder.start == labelScan!!.local_id) {
            // When flag is true, the vintage details screen is launched with request code 7 and
            // source SCAN, and the activity finishes. Otherwise a scan whose upload and match have
            // not failed reopens in the label scan screen. A failed scan stays here with a toast
            // and a redraw.
            if (rangeHolder.flag) {
                val wineDetailLauncher = VintageDetailsIntentBuilder(this)
                wineDetailLauncher.setUserVintage(labelScan!!.userVintage)
                wineDetailLauncher.requestCode = 7
                wineDetailLauncher.fromScreen = ScanSource.SCAN
                wineDetailLauncher.launch()
                supportFinishAfterTransition()
            } else if (labelScan!!.upload_status != UploadStatus.Failed && labelScan!!.match_status != MatchStatus.Failed) {
                Navigator.openLabelScan(this, labelScan, labelScan!!.userVintage, null, null)
                supportFinishAfterTransition()
            } else {
                CoreApplication.showToast(R.string.upload_failed)
                viewBinding.recycler.adapter!!.notifyDataSetChanged()
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(longHolder: LongHolder) {
        // Only a value equal to this scan's local id reports the failed upload and redraws the
        // list.
        if (longHolder.value == labelScan!!.local_id) {
            CoreApplication.showToast(R.string.upload_failed)
            viewBinding.recycler.adapter!!.notifyDataSetChanged()
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(integerHolder: UserIdHolder) {
        // Any user id event redraws the list without reloading data.
        viewBinding.recycler.adapter!!.notifyDataSetChanged()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(labelScanList: LabelScanList) {
        // Looks this scan up by server id in the batch; an empty batch or no match leaves the
        // screen untouched.
        if (labelScanList.scans.isEmpty()) return
        val localVintage = labelScanList.scans.firstOrNull { s -> labelScan!!.id == s.id }
        if (localVintage != null) {
            // Matched hands off to the details screen and finishes. Pending, failed and unusable
            // statuses swap in the newer scan, rebuild the adapter and retitle. Any other value,
            // null included, is ignored.
            when (localVintage.match_status) {
                MatchStatus.Failed, MatchStatus.Offline, MatchStatus.Created, MatchStatus.InProgress -> {
                    labelScan = localVintage
                    viewBinding.recycler.adapter = createAdapter()
                    updateTitle()
                }
                MatchStatus.Matched -> {
                    val detailLauncher = VintageDetailsIntentBuilder(this)
                    detailLauncher.setUserVintage(localVintage.getUserVintage())
                    detailLauncher.fromScreen = ScanSource.SCAN
                    detailLauncher.launch()
                    supportFinishAfterTransition()
                }
                MatchStatus.UnusableDark, MatchStatus.NotWine, MatchStatus.UnusableBlurry, MatchStatus.Unusable, MatchStatus.NotFound, MatchStatus.None -> {
                    labelScan = localVintage
                    viewBinding.recycler.adapter = createAdapter()
                    updateTitle()
                }
                else -> {
                }
            }
        }
    }

    //endregion

    //region Lifecycle events

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the user vintage request from onCreate, if one was started.
        if (pendingBackendCall != null) pendingBackendCall!!.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen refreshes the review and reapplies the saved app bar state.
        val adapter = viewBinding.recycler.adapter as NonVintageLabelPresenter
        adapter.updateReview(true)
        viewBinding.editText.setExpanded(appBarExpanded)
        // Removes any blur from the root view: on API 31 and up by clearing the RenderEffect, and
        // on older versions through Blurry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            viewBinding.root.setRenderEffect(null)
        } else {
            Blurry.delete(viewBinding.root)
        }
    }

    fun createAdapter(): NonVintageLabelPresenter {
        // Builds a fresh presenter from the current labelScan and userVintage. Anything still
        // holding the previous adapter keeps its old data.
        return NonVintageLabelPresenter(this, labelScan, userVintage, viewDependencies!!.loading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras, localLabelId stays 0 and labelScan stays null, so the check below
        // finishes the activity.
        intent.extras?.let {
            localLabelId = it.getLong("local_label_id", 0)
            labelScan = DatabaseHelper.getLabelScanDao2().load(localLabelId)
            skipQueuedWork = it.getBoolean("skip_queued_work", false)
            wineImage = it.getSerializable("wineImage") as WineImage?
            if (it.containsKey("LOCAL_USER_VINTAGE_ID")) {
                // Read only when the key exists, so a missing key leaves localUserVintageId null
                // rather than 0.
                localUserVintageId = it.getLong("LOCAL_USER_VINTAGE_ID", 0)
            }
        }

        // A vintage id that no longer resolves ends the screen. Otherwise the vintage's own label
        // scan fills in a missing scan.
        if (localUserVintageId != null) {
            userVintage = DatabaseHelper.getUserVintageDao2().load(localUserVintageId!!)
            if (userVintage == null) {
                supportFinishAfterTransition()
                return
            }
            if (labelScan == null) {
                labelScan = userVintage!!.labelScan
            }
        }

        // Nothing below can run without a scan, since much of it dereferences labelScan with !!.
        if (labelScan == null) {
            supportFinishAfterTransition()
            return
        }


        // Inflated without a parent. The cast below requires the root to be a CoordinatorLayout.
        val rootView = layoutInflater.inflate(R.layout.activity_base_wine, null, false)
        // Bind the layout by hand, remembering the id of the first missing view
        var missingId = R.id.app_bar
        var binding: DualLayoutBinding? = null
        val appBar = ViewBindings.findChildViewById<View>(rootView, R.id.app_bar) as AppBarLayout?
        if (appBar != null) {
            missingId = R.id.content_loading_progress_bar
            val progressBar = ViewBindings.findChildViewById<View>(rootView, R.id.content_loading_progress_bar) as ContentLoadingProgressBar?
            if (progressBar != null) {
                // The root is cast only after the app bar and progress bar are found. It is passed
                // to DualLayoutBinding twice.
                val coordinator = rootView as CoordinatorLayout
                missingId = R.id.decimal_rating_container
                val ratingContainer = ViewBindings.findChildViewById<View>(rootView, R.id.decimal_rating_container) as View?
                if (ratingContainer != null) {
                    val ratingBinding = WinedetailsDecimalRatingIncludeBinding.bind(ratingContainer)
                    missingId = R.id.margin_left
                    val marginLeftView = ViewBindings.findChildViewById<View>(rootView, R.id.margin_left) as View?
                    if (marginLeftView != null) {
                        missingId = R.id.margin_right
                        val marginRightView = ViewBindings.findChildViewById<View>(rootView, R.id.margin_right) as View?
                        if (marginRightView != null) {
                            missingId = R.id.recyclerView
                            val recyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.recyclerView) as RecyclerView?
                            if (recyclerView != null) {
                                missingId = R.id.toolbar
                                val toolbarView = ViewBindings.findChildViewById<View>(rootView, R.id.toolbar) as Toolbar?
                                if (toolbarView != null) {
                                    missingId = R.id.wineImage
                                    val wineImageView = ViewBindings.findChildViewById<View>(rootView, R.id.wineImage) as ImageView?
                                    if (wineImageView != null) {
                                        // Built only when all eight looked-up views exist.
                                        binding = DualLayoutBinding(coordinator, appBar, progressBar, coordinator, ratingBinding,
                                                marginLeftView, marginRightView, recyclerView, toolbarView, wineImageView)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding is null only when a lookup failed. For example, with no toolbar in the layout,
        // missingId was last set to R.id.toolbar, and that name appears in the message.
        if (binding == null) {
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        viewBinding = binding
        setContentView(viewBinding.root)

        updateTitle()

        val toolbar: Toolbar = viewBinding.toolbar
        // Middle ellipsizing applies to the TextView children the toolbar has at this point.
        for (i in 0 until toolbar.childCount) {
            val currentView = toolbar.getChildAt(i)
            if (currentView is TextView) {
                currentView.ellipsize = TextUtils.TruncateAt.MIDDLE
            }
        }


        val fab = findViewById<View>(R.id.fab)
        // Gives the FAB from the inflated layout the transition name FAB for shared-element
        // transitions.
        androidx.core.view.ViewCompat.setTransitionName(fab, "FAB")
        setSupportActionBar(viewBinding.toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
        }

        supportPostponeEnterTransition()

        // Stored in a field so onActivityResult can turn scrolling on later.
        layoutManager = ScrollLockableLinearLayoutManager(this)
        viewBinding.recycler.layoutManager = layoutManager

        val decoration = ExploreItemDecoration(this, 16)
        viewBinding.recycler.addItemDecoration(decoration)

        viewBinding.recycler.adapter = createAdapter()

        loadWineImage()

        viewBinding.editText.addOnOffsetChangedListener(AppBarOffsetListener(this, 1))

        // Only a saved state with app_bar_collapsed true collapses the bar; a fresh start keeps
        // appBarExpanded true.
        if (savedInstanceState != null && savedInstanceState.getBoolean("app_bar_collapsed")) {
            appBarExpanded = false
            viewBinding.editText.setExpanded(false)
        }

        // On tablets the list is centred in a 566dp column, and densityDpi / 160 converts dp to
        // pixels. At 320 dpi the column is 1132 px, so a 1600 px screen gets (1600 - 1132) / 2 =
        // 234 px per side. That width goes to both spacer views and to the recycler's margins.
        if (ViewUtils.isTablet(this)) {
            val marginLeft = findViewById<View>(R.id.margin_left)
            val marginRight = findViewById<View>(R.id.margin_right)
            val marginLeftLP = marginLeft.layoutParams
            val marginRightLP = marginRight.layoutParams

            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            val actualWidth = metrics.densityDpi / 160f * 566f
            val sideMargins = ((metrics.widthPixels - actualWidth) / 2.0).toInt()

            marginLeftLP.width = sideMargins
            marginRightLP.width = sideMargins

            val params = viewBinding.recycler.layoutParams as CoordinatorLayout.LayoutParams
            params.setMargins(sideMargins, 0, sideMargins, 0)
        }

        val localVintage = userVintage
        if (localVintage != null) {
            // Only a vintage with a server id is fetched again. A local-only vintage leaves
            // pendingBackendCall null and starts no request.
            pendingBackendCall = if (localVintage.id != null) {
                apiService.getUserVintage(localVintage.id, true)
            } else {
                null
            }
            pendingBackendCall?.enqueue(UserVintageCallback())
        }

        // The argument list may hold null, so passing null matches a scan whose match_status is
        // unset.
        fun containsAny(vararg args: MatchStatus?) = listOf(*args).contains(labelScan!!.match_status)

        // Logs the screen for every listed status; Matched and NotWine are among those not listed,
        // so they log nothing.
        if (containsAny(MatchStatus.InProgress, MatchStatus.Created, MatchStatus.Offline, null) ||
                containsAny(MatchStatus.NotFound) ||
                containsAny(MatchStatus.Failed) ||
                containsAny(MatchStatus.None, MatchStatus.Unusable, MatchStatus.UnusableBlurry, MatchStatus.UnusableDark)) {
            analytics.logScreen("Android - Wine Page")
        }

        // Queue position is checked only for pending scans that already have a server id, and only
        // when the caller did not ask to skip it.
        if (containsAny(MatchStatus.InProgress, MatchStatus.Created, MatchStatus.Offline, null) && !skipQueuedWork && labelScan != null && labelScan!!.id != null) {
            CheckQueuedPositionWorker.enqueue(arrayListOf(labelScan!!), null)
        }

        // The binder and the add-rating click listener are set up last, after the adapter exists.
        ratingState = RatingBinder()
        viewBinding.body.addYourRating.maxWidth = Int.MAX_VALUE
        viewBinding.body.addYourRating.setOnClickListener(ItemSingleClickListener(ratingState, this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the inverse of appBarExpanded, which onCreate reads back.
        outState.putBoolean("app_bar_collapsed", !appBarExpanded)
    }


    fun updateTitle() {
        val tlb = viewBinding.toolbar
        val title = try {
            // A failed upload shows the error title before the match status is considered.
            // InProgress uses the server's match message title when it is non-empty. Statuses not
            // listed, Matched and null included, get the paused heading.
            if (labelScan == null || labelScan!!.upload_status != null && UploadStatus.Failed == labelScan!!.upload_status) {
                getString(R.string.oops_error)
            } else {
                when (labelScan!!.match_status) {
                    MatchStatus.InProgress -> if (labelScan!!.match_message == null || TextUtils.isEmpty(labelScan!!.match_message.title)) getString(R.string.awaiting_manual_matching) else labelScan!!.match_message.title
                    MatchStatus.Offline -> getString(R.string.automatchingPaused)
                    MatchStatus.Created -> getString(R.string.uploading_photo_string)
                    MatchStatus.Failed -> getString(R.string.oops_error)
                    MatchStatus.NotFound, MatchStatus.Unusable, MatchStatus.None -> getString(R.string.unidentifiable_wine)
                    MatchStatus.UnusableDark -> getString(R.string.photo_too_dark)
                    MatchStatus.NotWine -> getString(R.string.not_wine)
                    MatchStatus.UnusableBlurry -> getString(R.string.photo_too_blurry)
                    else -> getString(R.string.paused_label_heading)
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception while building the title is reported to Crashlytics and ends the
            // screen, leaving the title null.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
            supportFinishAfterTransition()
            null
        }
        tlb.title = title
        // Cleared every time so only the status title shows.
        tlb.subtitle = null
        ViewUtils.setActionBarTypeface(this, tlb)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 3333 with RESULT_OK starts finishing, but the method does not return, so the code below
        // still runs.
        if (requestCode == 3333 && resultCode == RESULT_OK) {
            supportFinishAfterTransition()
        }

        // Captured before any branch replaces the recycler's adapter. The 2001 branch reassigns it
        // so its later updates reach the new presenter.
        var nonVintageLabelPresenter = viewBinding.recycler.adapter as NonVintageLabelPresenter
        // Runs for any result code. RESULT_OK with a vintage id adopts or refreshes that vintage.
        // Any other result looks the vintage up by current user and this scan's local id.
        if (requestCode == 3001) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
                    if (userVintage == null) {
                        userVintage = DatabaseHelper.getUserVintageDao2().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0))
                        localUserVintageId = userVintage!!.local_id
                    } else {
                        try {
                            userVintage!!.refresh()
                        } catch (e: Exception) {
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }

                    // A quick compare row for this scan that has no vintage yet gets the returned
                    // vintage attached. Rows that already have one are left alone.
                    val compareQueryBuilder = DatabaseHelper.getQuickCompareDao2().queryBuilder()
                    compareQueryBuilder.where(QuickCompareDao.Properties.Label_id.eq(labelScan!!.local_id))
                    val compare = compareQueryBuilder.unique() as QuickCompare?
                    if (compare != null && compare.userVintage == null) {
                        val dbId = data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0)
                        val scannedVint = DatabaseHelper.getUserVintageDao2().load(dbId)
                        if (scannedVint != null) {
                            compare.userVintage = scannedVint
                            compare.update()
                        }
                    }
                }
            } else {
                val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                queryBuilder.where(QueryConditions.forUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(labelScan!!.local_id))
                userVintage = queryBuilder.unique() as UserVintage?
            }

            if (userVintage != null) {
                localUserVintageId = userVintage!!.local_id
                nonVintageLabelPresenter.userVintage = userVintage
            }

            labelScan!!.refresh()
            // A null match status is treated as None, so it takes the branch that keeps the
            // current adapter.
            val match_status = labelScan!!.match_status ?: MatchStatus.None
            userVintage?.refresh()

            // Unusable and None keep the adapter. Matched opens details and returns early, which
            // skips super.onActivityResult. Any other status rebuilds the adapter from the
            // refreshed scan.
            when (match_status) {
                MatchStatus.UnusableDark, MatchStatus.UnusableBlurry, MatchStatus.Unusable, MatchStatus.None -> {
                }
                MatchStatus.Matched -> {
                    val detailLauncher = VintageDetailsIntentBuilder(this)
                    detailLauncher.setUserVintage(userVintage)
                    detailLauncher.fromScreen = ScanSource.SCAN
                    detailLauncher.launch()
                    supportFinishAfterTransition()
                    return
                }
                else ->
                    viewBinding.recycler.adapter = createAdapter()
            }

            // Reloads the header image, updates the review and unlocks list scrolling once the
            // result has been applied.
            loadWineImage()
            nonVintageLabelPresenter.updateReview(true)
            layoutManager!!.scrollEnabled = true
        }

        // A 3001 result with RESULT_OK also reaches this when but matches none of its cases.
        if (resultCode == RESULT_OK) {
            when (requestCode) {

                5 -> {
                    if (data != null) {
                        // Posted to the recycler so it runs after this callback returns. A missing
                        // vintage is looked up for this scan; when one is found, its scan is
                        // marked Matched and pointed at the vintage's local vintage before saving.
                        viewBinding.recycler.post {
                            if (userVintage == null) {
                                val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                                queryBuilder.where(QueryConditions.forUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(labelScan!!.local_id))
                                userVintage = queryBuilder.unique() as UserVintage?
                                if (userVintage != null) {
                                    val localScan = userVintage!!.labelScan
                                    localScan.match_status = MatchStatus.Matched
                                    localScan.vintage = userVintage!!.local_vintage
                                    localScan.update()
                                }
                            }
                            // When the extras are missing, light_wine falls back to false and
                            // wine_id to -1.
                            VintageSaver.saveVintage(
                                    this@NonVintageLabelActivity,
                                    data.getBooleanExtra("light_wine", false),
                                    userVintage,
                                    labelScan,
                                    data.getStringExtra("vintage_year"),
                                    data.getLongExtra("wine_id", -1),
                                    viewBinding.progressBar,
                                    true)
                        }
                    }
                }
                2010, 7000, 14634, 2012, 2013 -> {
                    // These request codes share one path: adopt the returned vintage if none is
                    // held, refresh it, then rebuild the price and place items of the review
                    // panel. A refresh that throws ends the screen.
                    if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID") && userVintage == null) {
                        userVintage = DatabaseHelper.getUserVintageDao2().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0))
                        localUserVintageId = userVintage!!.local_id
                        nonVintageLabelPresenter.userVintage = userVintage
                    }

                    val currentUserVintage = this@NonVintageLabelActivity.userVintage
                    currentUserVintage?.let {
                        val v = try {
                            currentUserVintage.refresh()
                            nonVintageLabelPresenter.userVintage
                        } catch (e: Exception) {
                            supportFinishAfterTransition()
                            return
                        }

                        val builder = nonVintageLabelPresenter.reviewPanel
                        try {
                            if (v != null) {
                                v.refresh()

                                builder.refreshCellar()

                                // The price item is added only when the vintage has a price_id.
                                val has_price = nonVintageLabelPresenter.userVintage!!.price_id
                                if (has_price != null)
                                    builder.addPrice(nonVintageLabelPresenter.userVintage!!)
                                builder.refreshAll()
                                builder.notifyChanged()
                                builder.notifyChanged()
                            }

                            val currentVintage = nonVintageLabelPresenter.userVintage
                            if (currentVintage != null) {
                                currentVintage.refresh()
                                // Item 3 is removed before addPlace, and the panel is refreshed
                                // and notified afterwards.
                                builder.itemBuilder.removeItem(3)
                                nonVintageLabelPresenter.userVintage?.let {
                                    builder.addPlace(it)
                                }
                                builder.refreshAll()
                                builder.notifyChanged()
                                builder.notifyChanged()
                            }
                        } catch (e: Exception) {
                            supportFinishAfterTransition()
                            return
                        }
                    }
                    loadWineImage()
                }
                2001 -> {
                    if (data != null) {
                        // A deleted flag in the result ends the screen at once.
                        if (data.getBooleanExtra("deleted", false)) {
                            supportFinishAfterTransition()
                            return
                        }
                    }

                    labelScan!!.refresh()
                    val matchStatus = labelScan!!.match_status ?: MatchStatus.None
                    // Same routing by match status as the 3001 block, but here the vintage id
                    // extra is read before the Matched hand-off.
                    when (matchStatus) {
                        MatchStatus.UnusableDark, MatchStatus.UnusableBlurry, MatchStatus.Unusable, MatchStatus.None -> {
                        }
                        MatchStatus.Matched -> {
                            if (data != null) {
                                if (data.hasExtra("LOCAL_USER_VINTAGE_ID") && userVintage == null) {
                                    userVintage = DatabaseHelper.getUserVintageDao2().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0))
                                }
                            }
                            val detailLauncher = VintageDetailsIntentBuilder(this)
                            detailLauncher.setUserVintage(userVintage)
                            detailLauncher.fromScreen = ScanSource.SCAN
                            detailLauncher.launch()
                            supportFinishAfterTransition()
                            return
                        }
                        else -> {
                            if (data != null) {
                                if (data.hasExtra("LOCAL_USER_VINTAGE_ID") && userVintage == null) {
                                    userVintage = DatabaseHelper.getUserVintageDao2().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0))
                                }
                            }
                            // The local presenter variable and the recycler adapter are replaced
                            // together so the updates below reach the new presenter.
                            nonVintageLabelPresenter = createAdapter()
                            viewBinding.recycler.adapter = nonVintageLabelPresenter
                        }
                    }

                    // With the vintage id extra, a vintage that is already held is kept. Without
                    // the extra, the vintage is looked up by user and scan and may end up null.
                    if (data != null && data.hasExtra("LOCAL_USER_VINTAGE_ID")) {
                        if (userVintage == null) {
                            userVintage = DatabaseHelper.getUserVintageDao2().load(data.getLongExtra("LOCAL_USER_VINTAGE_ID", 0))
                            localUserVintageId = userVintage!!.local_id
                            nonVintageLabelPresenter.userVintage = userVintage
                        }
                    } else {
                        val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                        queryBuilder.where(QueryConditions.forUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(labelScan!!.local_id))
                        userVintage = queryBuilder.unique() as UserVintage?
                        if (userVintage != null) {
                            localUserVintageId = userVintage!!.local_id
                            nonVintageLabelPresenter.userVintage = userVintage
                        }
                    }

                    if (userVintage != null) {
                        userVintage!!.refresh()
                    }

                    loadWineImage()

                    val wv = nonVintageLabelPresenter.userVintage
                    if (wv != null) {
                        wv.refresh()
                        val builder = nonVintageLabelPresenter.reviewPanel
                        // Item 11 is removed before the drinking window is added back from the
                        // refreshed vintage.
                        builder.itemBuilder.removeItem(11)
                        if (nonVintageLabelPresenter.userVintage != null) {
                            builder.addDrinkingWindow(nonVintageLabelPresenter.userVintage!!)
                        }
                        builder.refreshAll()
                        builder.notifyChanged()
                        builder.notifyChanged()
                    }

                    // Rebuilt last because the refreshed scan may have a different status.
                    updateTitle()
                }
            }

        }
        // Reached unless a branch above returned early.
        super.onActivityResult(requestCode, resultCode, data)
    }


    fun loadWineImage() {
        // Prefers the wineImage extra over the scan's image. With neither, nothing is loaded and
        // the header keeps its current picture.
        var imageUrl: Uri? = null
        if (wineImage == null) {
            if (labelScan != null && labelScan!!.wineImage != null) {
                imageUrl = VintageHelper.getDisplayImageUri(labelScan!!.wineImage)
            }
        } else {
            imageUrl = VintageHelper.getDisplayImageUri(wineImage)
        }
        if (imageUrl != null) {
            // Stored as a Crashlytics key so a crash during the load carries the image address.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("imageUrl", imageUrl.toString())
            val wineImage = findViewById<ImageView>(R.id.wineImage)
            try {
                // Loads with no fade, fits and centres the image inside the view, and falls back
                // to the square placeholder on error.
                val creator = Picasso.get().load(imageUrl)
                creator.noFade()
                creator.error(R.drawable.thumbnail_placeholder_square)
                creator.fit()
                creator.centerInside()
                creator.into(wineImage, null)
            } catch (e: Exception) {
                // A failed image load leaves the header without a picture
            }

        }
    }

    override fun onYes(requestCode: Int) {
        // Only question 3 is acted on. It removes the held vintage locally, if there is one, and
        // finishes in either case.
        if (requestCode == 3) {
            if (userVintage != null) {
                DeleteWineWorker.removeVintageLocally(userVintage!!)
            }
            supportFinishAfterTransition()
        }
    }

    override fun onNo() {
    }

    override fun getHostActivity(): AppCompatActivity {
        return this
    }

    override fun isOfflineMode(): Boolean {
        return false
    }

    override fun onVintageChanged(reviewHeader: OfferCountdownTimer?) {

    }

    override fun onDrinkingWindowSelected(startYear: Int, endYear: Int) {
        // Ignores a range where startYear exceeds endYear; a single-year window with equal years
        // is accepted.
        if (startYear <= endYear) {
            var isLocalVintage = false
            // Without a vintage, a new one for the current user and this label is inserted first.
            // Its local_id is read back after the insert and given to the adapter.
            if (userVintage == null) {
                userVintage = UserVintage()
                userVintage!!.user_id = CoreApplication.getCurrentUserId()
                userVintage!!.local_label_id = localLabelId
                userVintage!!.created_at = Date()
                DatabaseHelper.getUserVintageDao2().insert(userVintage)
                localUserVintageId = userVintage!!.local_id
                (viewBinding.recycler.adapter as NonVintageLabelPresenter).userVintage = userVintage
                isLocalVintage = true
            }
            // Each selection inserts a new DrinkingWindow row and attaches it to the vintage.
            val window = DrinkingWindow()
            window.start_year = startYear
            window.end_year = endYear
            DatabaseHelper.getDrinkingWindowDao2().insert(window)
            userVintage!!.drinkingWindow = window
            userVintage!!.update()
            // Only a vintage created here is queued for sync and announced with a WineIdHolder
            // event.
            if (isLocalVintage) {
                jobQueue.addJob(LabelScanSyncTask(userVintage!!, true, true))
                org.greenrobot.eventbus.EventBus.getDefault().post(WineIdHolder(userVintage!!.local_id))
            }
            userVintage!!.refresh()
            // When the adapter has a vintage, item 11 of the review panel is replaced with the new
            // window.
            if (viewBinding.recycler.adapter != null) {
                val presenter = viewBinding.recycler.adapter as NonVintageLabelPresenter
                if (presenter.userVintage != null) {
                    presenter.userVintage!!.refresh()
                    val builder = presenter.reviewPanel
                    builder.itemBuilder.removeItem(11)
                    presenter.userVintage?.let {
                        builder.addDrinkingWindow(it)
                    }
                    builder.refreshAll()
                    builder.notifyChanged()
                    builder.notifyChanged()
                }
            }
        }
    }

    /**
     * Handles the user vintage fetch. On success it chains a label fetch when the scan has a
     * server id, and otherwise applies the vintage at once. An unsuccessful response or a failure
     * changes nothing.
     */
    inner class UserVintageCallback : retrofit2.Callback<UserVintageBackend> {

        override fun onResponse(call: retrofit2.Call<UserVintageBackend>, response: retrofit2.Response<UserVintageBackend>) {
            if (response.isSuccessful()) {
                val backend = response.body()
                if (labelScan != null && labelScan!!.id != null) {
                    apiService.getLabel(labelScan!!.id).enqueue(LabelScanCallback(backend, response))
                    return
                }
                applyVintageBackend(this@NonVintageLabelActivity, backend)
            }
        }

        override fun onFailure(call: retrofit2.Call<UserVintageBackend>, t: Throwable) {
        }

        /**
         * Holds the vintage body and response from the first request. A 204 or unsuccessful label
         * answer falls back to applyVintageBackend with that vintage alone. Inside onResponse the
         * parameter response shadows the stored one, while onFailure reads the stored vintage
         * response.
         */
        inner class LabelScanCallback internal constructor(private val backend: UserVintageBackend?, private val response: retrofit2.Response<UserVintageBackend>) : retrofit2.Callback<LabelScanBackend> {
            override fun onResponse(call: retrofit2.Call<LabelScanBackend>, response: retrofit2.Response<LabelScanBackend>) {
                if (response.isSuccessful()) {
                    // An empty 204 answer is handled like a failed request
                    if (response.code() == 204) {
                        onFailure(call, Throwable(""))
                        return
                    }
                    // Gives the server scan this scan row's local_id when that row exists, so both
                    // refer to the same local id.
                    val label = response.body()!!
                    val local = DatabaseHelper.getLabelScanDao2().load(labelScan!!.local_id) as LabelScan?
                    if (local != null) {
                        label.local_id = local.local_id
                    }
                    kotlin.jvm.internal.c_2.saveLabelScanBackend(label)
                    // Local-only fields are merged in before saving. The current place is captured
                    // first so it can be restored when the server sent no scan location.
                    mergeLocalFields(backend)
                    val scan_location = backend!!.scan_location
                    val vintagePlace = userVintage!!.place
                    VintageSyncHelper.saveBackendDefault(backend)

                    // Reloaded by the local id that mergeLocalFields copied onto backend.
                    userVintage = DatabaseHelper.getUserVintageDao2().load(backend.local_id)
                    if (scan_location == null) {
                        userVintage!!.place = vintagePlace
                    }
                    // Database errors while linking the label are logged and reported, and the
                    // adapter is still updated afterwards.
                    try {
                        userVintage!!.local_label_id = label.local_id
                        userVintage!!.update()
                    } catch (e: Exception) {
                        val count = ZERO
                        Log.e("NonVintageLabelActivity", "DaoException: " + e)
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                    }

                    val adapter = viewBinding.recycler.adapter as NonVintageLabelPresenter
                    adapter.userVintage = userVintage
                    adapter.notifyDataSetChanged()
                } else {
                    onFailure(call, Throwable(""))
                }
            }

            override fun onFailure(call: retrofit2.Call<LabelScanBackend>, t: Throwable) {
                applyVintageBackend(this@NonVintageLabelActivity, response.body())
            }
        }


    }

    fun mergeLocalFields(backend: UserVintageBackend?) {
        // A null backend is left unchanged, and a null userVintage throws. Otherwise the local id
        // is copied over, and the note, price, review and drinking window are filled from the
        // local vintage wherever the server left them null.
        if (backend != null) {
            backend.local_id = userVintage!!.local_id
            if (backend.personal_note == null) {
                backend.personal_note = userVintage!!.personal_note
            }
            if (backend.price == null) {
                backend.setLocal_price(userVintage!!.local_price)
            }
            if (backend.review == null) {
                backend.setLocal_review(userVintage!!.local_review)
            }

            if (null == backend.drinking_window) {
                backend.setDrinkingWindow(userVintage!!.drinkingWindow)
            }
        }
    }

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun applyVintageBackend(activity: NonVintageLabelActivity, backend: UserVintageBackend?) {
            activity.mergeLocalFields(backend)
            val scan_location = backend!!.scan_location
            val vintagePlace = activity.userVintage!!.place
            VintageSyncHelper.saveForCurrentUser(backend)

            // Refreshes after the save, then restores the place captured before it.
            activity.userVintage!!.refresh()
            if (scan_location == null) {
                activity.userVintage!!.place = vintagePlace
            }
            activity.userVintage!!.update()

            val adapter = activity.viewBinding.recycler.adapter as NonVintageLabelPresenter
            adapter.userVintage = activity.userVintage
            adapter.notifyDataSetChanged()
        }
    }
}
