/*
 * Shows a user's profile as one RecyclerView of stacked card sections held by a single
 * StableIdAdapter, with the header first and the adventure, decision banner, recent scans and
 * taste profile sections added after it. onCreateView reads the profile id and wires the
 * onboarding bottom sheet for the signed-in user's own profile. onViewCreated then builds the
 * header and either binds a locally stored user or fetches one over REST before bindUser adds the
 * remaining sections. Counters and recent scans come from refreshRatingsSection, which reads the
 * local database on an AsyncTask and writes the results into the fragment's fields when it
 * finishes. EventBus events, WorkManager updates and view model LiveData call back into these
 * refresh methods, and onResume repeats the loads for the own profile.
 */
package com.soltator.fragments

import androidx.lifecycle.viewModelScope
import checkout.AsyncExecutor
import adventures.AdventureRepository
import adventuredata.UserAdventuresCallback
import app.events.AdventureUpdatedEvent
import adventure.ui.NonPremiumAdventureBinder
import adventure.ui.ProfileAdventuresBinder
import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.BaseBundle
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.u_2
import androidx.appcompat.widget.f1_2
import androidx.appcompat.widget.x0_2
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.feed2.DecisionBannerAdapter
import app.feed2.LoadingAdapter
import app.feed2.RecentScansBandAdapter
import app.feed2.StableIdAdapter
import app.feed2.TasteProfileAdapter
import app.feed2.TasteProfileAdapter2
import callbacks.AdventuresLoadedListener
import app.dispatch3.CallbackRouter
import app.dispatch3.LiveDataObserver as ClubSubscriptionObserver
import callbacks.OnboardingContainerRunnable
import app.di2.CellarQueries
import clicks.OnboardingClickListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.databasemanager.vivinomodels.UserAdventureDao
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao
import com.soltator.databasemanager.vivinomodels.WineImage
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.DecisionAdHelper
import com.soltator.helpers.ImageUrlHelper
import com.soltator.helpers.IntentFactory
import com.soltator.helpers.OnboardingHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.VintageSyncHelper
import com.soltator.helpers.ViewModelHelper
import com.soltator.jsonModels.AcquisitionSource
import com.soltator.jsonModels.BoxStatus
import com.soltator.jsonModels.DecisionRequestBody
import com.soltator.jsonModels.DecisionResponse
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.SubscriptionStatus
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.WineClubBox
import com.soltator.jsonModels.WineClubSubscriptionInfo
import com.soltator.models.PremiumSubscription
import com.soltator.profile.UserProfileActivity
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.views.ViewUtils
import com.soltator.wine_adventure.R as AdventureR
import com.soltator.wine_adventure.activities.SelneNiaActivity
import com.soltator.workers.DownloadUserWineDataWorker
import com.soltator.workers.LoadUpdatedVintagesWorker
import app.api.AnalyticsTracker as EventTracker
import app.api.KeyValueStore
import database.DatabaseHelper
import app.viewmodels2.RequestSponsoredContentViewModel
import decorations.ProfileCardDecoration
import events.AddedEvent
import events.LabelScansUpdatedEvent
import app.events.PlaceholderThree
import events.TasteProfileUpdatedEvent
import app.events.TokenHolder
import app.events.WinePreferenceUpdatedEvent
import events.VintageSavedEvent
import events.VintagesChangedEvent
import handlers.WeakHandler
import com.birbit.android.jobqueue.JobManager
import app.jobs.UpdateMyWinesJob
import jobs.UserStylesJob
import app.callbacks2.DispatchingObserver
import app.callbacks2.LiveDataObserver
import observers.PlusSubscriptionObserver
import observers.StyleLevelsObserver
import observers.UserEventsObserver
import app.callbacks2.SwitchingObserver
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.greendao.DaoException
import app.callbacks5.PendingChangesChecker
import app.callbacks4.AppBarInsetsListener
import app.callbacks4.ProfileProgressRunnable
import app.callbacks4.UserChangeObserver
import queries.QueryConditions
import rx.schedulers.Schedulers
import tasks.HeaderRefreshRunnable
import app.defaults.UserHelper
import app.viewmodels.DelayedPostRunnable
import app.viewmodels.PlusSubscriptionCoroutine
import app.viewmodels.PremiumPromptCoroutine2
import app.viewmodels.ProfilePremiumFetch
import app.viewmodels.UserProfileViewModel
import app.viewmodels.WineClubCallback
import soltator.web.app.R
import app.work.SucceededWorkObserver
import app.work.UniqueWorkHelper
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.Executors

/**
 * The Observer<Any> side receives WorkInfo values from the unique work observed in onCreate, and
 * onChanged casts every value to WorkInfo, so only WorkInfo LiveData may be observed with this
 * fragment as the observer.
 */
open class ProfileHostFragment :
    Fragment(),
    ProfileAdapter.ProfileHost,
    Observer<Any>,
    ProfileAdventuresBinder.ProfileCallback {

    companion object {
        @JvmField
        var sPendingRefresh = false

        /**
         * Logs ANOTHER_PROFILE_SCREEN_SHOW with the profile owner's premium flag, but only for
         * someone else's profile and only once the user object has been loaded. loadUserInfo calls
         * it after a response arrives, and it is skipped on network failure.
         */
        @JvmStatic
        fun trackOtherProfileView(profileHostFragment: ProfileHostFragment) {
            if (CoreApplication.getCurrentUserId() != profileHostFragment.userId) {
                val profileUser = profileHostFragment.user
                if (profileUser != null) {
                    profileHostFragment.eventTracker!!.trackEvent(
                        AnalyticsTracker.AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW,
                        "User of profile is Premium subscribe",
                        profileUser.getIs_premium()
                    )
                }
            }
        }

        /**
         * Builds a ProfileFragment whose arguments use the keys that onCreateView reads back:
         * "arg_user_id", "arg_user_seo" and "ARG_USER_PRIVATE". A null seo is stored as null and
         * leads loadUserInfo to fetch by numeric id.
         */
        @JvmStatic
        fun newInstance(userId: Long, userSeo: String?, isPrivacyRestricted: Boolean): ProfileFragment {
            val args = Bundle()
            args.putLong("arg_user_id", userId)
            args.putString("arg_user_seo", userSeo)
            args.putBoolean("ARG_USER_PRIVATE", isPrivacyRestricted)
            val fragment = ProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in bindUser unless the superapp home flag is on for the own profile. While it is
     * null, openAdventure, openAdventureLibrary and updateAdventures do nothing.
     */
    var adventuresBinder: ProfileAdventuresBinder? = null

    var nonPremiumBinder: NonPremiumAdventureBinder? = null

    /**
     * Set to true by showOnboarding and by updateOnboardingState when an onboarding type applies.
     * collapseBottomSheet reads it to decide whether to reveal the compact onboarding row.
     */
    var onboardingVisible: Boolean = false

    var recentScansBand: RecentScansBandAdapter? = null

    var chevron: ImageView? = null

    var tasteProfileFooter: TasteProfileAdapter2? = null

    /**
     * Holds the last target angle passed to rotateChevron, either 0 or 180, so that a repeated
     * request for the same angle does not restart the animation.
     */
    var chevronRotation: Int = 0

    var tasteProfileAdapter: TasteProfileAdapter? = null

    /**
     * Either BASIC or LEVEL_UP once chosen. It is passed to ProfileOnboardingFragment under
     * "onboarding type" and forms the "<label> expanded" text of the collapse event.
     */
    var onboardingType: OnboardingHelper.OnboardingType? = null

    /**
     * Assigned in onViewCreated. Any earlier access, such as updateContent or updateDecisionCards
     * before the view exists, throws UninitializedPropertyAccessException.
     */
    lateinit var cardsAdapter: StableIdAdapter

    /** The adapter the profile's bands are added to. */
    val bandManager: StableIdAdapter get() = cardsAdapter

    /** The signed-in user's session. */
    val session: ApiClient get() = ApiClient.getInstance()

    /** Redraws the profile cards after bands were added or changed. */
    fun updateContent() {
        cardsAdapter.notifyDataSetChanged()
    }

    /**
     * The recent scans currently shown. refreshRatingsSection compares its size and ids with a
     * fresh query to decide whether to swap it, and the label scan event refreshes its entries in
     * place.
     */
    var recentVintages: List<UserVintage>? = null

    /**
     * Set in onAttach only when the host context implements RecyclerView.OnItemTouchListener.
     * onViewCreated attaches it to the card list when it is non-null.
     */
    var touchListener: RecyclerView.OnItemTouchListener? = null

    /**
     * Non-null while a refresh is running. It makes refreshRatingsSection return at once on
     * overlapping calls, and onDestroy cancels it.
     */
    var loadTask: AsyncTask<Void, Void, Array<Int?>>? = null

    @JvmField var plusSubscription: PlusSubscription? = null

    var myWinesCount: Int? = null

    @JvmField var isPremiumUser: Boolean = false

    var totalCount: Int? = null

    var recentCount: Int? = null

    /**
     * Created in onCreate for the PROFILE placement and handed to the single DecisionBannerAdapter
     * built in onViewCreated.
     */
    lateinit var decisionAdHelper: DecisionAdHelper

    var cellarCount: Int? = null

    lateinit var extraDecisionAdHelper: DecisionAdHelper

    lateinit var viewModel: UserProfileViewModel

    lateinit var decisionViewModel: RequestSponsoredContentViewModel

    @JvmField var wineClub: WineClub? = null

    @JvmField var clubSubscription: WineClubSubscriptionInfo? = null

    /**
     * Makes the avatar-entry band-show event fire at most once per fragment instance.
     * bottomBandShown and clubBandShown do the same for their own events.
     */
    var avatarBandShown: Boolean = false

    @JvmField var pendingCount: Int? = null

    /** The profile counters the adapter shows (null shows "-"): my wines, ratings, wishlist, cellar. */
    @JvmField var bandCount: Int? = null
    @JvmField var tasteCount: Int? = null
    @JvmField var vintageCount: Int? = null
    @JvmField var levelCount: Int? = null

    /** The cellar counter shown on the profile, sent with the cellar button's event. */
    val cellarWineCount: Int? get() = levelCount

    @JvmField val analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance()

    var bottomBandShown: Boolean = false

    var isPrivateProfile: Boolean = false

    var clubBandShown: Boolean = false

    var loadingAdapter: LoadingAdapter? = null

    /** The taste profile section, which loads the user's styles, regions and grapes. */
    val detailsAdapter: TasteProfileAdapter? get() = tasteProfileAdapter

    /** The loading row shown while the user's wine styles are fetched. */
    val wineStyleAdapter: LoadingAdapter? get() = loadingAdapter

    lateinit var rootView: View

    var shadowView: View? = null

    var onboardingProgressBackground: View? = null

    @JvmField var onboardingProgressBar: View? = null

    /**
     * Set in onCreateView for every profile. The onboarding views below, however, are looked up
     * only when the profile belongs to the current user and stay null otherwise.
     */
    var bottomSheet: BottomSheetBehavior<*>? = null

    /**
     * Dereferenced with !! by hideOnboarding, showOnboarding and updateOnboardingState. Those
     * paths therefore depend on running only for the own profile, where onCreateView assigns these
     * views.
     */
    var dragHandleGroup: Group? = null

    var onboardingGroup: Group? = null

    @JvmField var onboardingPercent: TextView? = null

    var restInterface: SoltatorGoRestInterface? = null

    @JvmField var preferences: SharedPreferences? = null

    var remoteConfig: AnalysisLogger? = null

    var jobManager: JobManager? = null

    var eventTracker: EventTracker? = null

    @JvmField var premiumHelper: PremiumBillingManager? = null

    var userPreferences: KeyValueStore? = null

    var intentFactory: IntentFactory? = null

    /**
     * Profile owner's id, resolved in onCreateView. It stays 0 until then.
     */
    @JvmField
    var userId: Long = 0

    /**
     * When non-null, loadUserInfo requests the user by this value instead of by userId.
     */
    var userSeo: String? = null

    @JvmField var user: User? = null

    lateinit var profileCards: RecyclerView

    lateinit var backgroundImage: ImageView

    lateinit var progressBarContainer: View

    /**
     * An alias for headerAdapter. Both names always read and write the same field.
     */
    var headerBinder: ProfileAdapter?
        get() = headerAdapter
        set(value) { headerAdapter = value }

    /** The profile header; Java callers reach it under this name. */
    @JvmField var headerAdapter: ProfileAdapter? = null

    /**
     * Bound to the main looper, so both the debounced header refresh and the onboarding progress
     * update run on the UI thread whichever thread posts them.
     */
    val uiHandler: WeakHandler = WeakHandler(Looper.getMainLooper())

    val animationHelper = ProfileAnimationHelper()

    @JvmField var premiumSubscription: PremiumSubscription? = null

    /**
     * Filled with exactly one banner in onViewCreated. bindUser puts it into the card list only
     * while the list holds exactly one entry.
     */
    val decisionBanners: ArrayList<DecisionBannerAdapter> = ArrayList(1)

    var pendingChangesChecker: PendingChangesChecker? = null

    /**
     * Makes the sponsored content request and its observer happen once per fragment instance, even
     * if the view is created again.
     */
    var hasRequestedDecisions: Boolean = false

    /**
     * Kept as one instance so that scheduleHeaderUpdate can remove a pending post of it before
     * posting again.
     */
    val refreshRunnable = HeaderRefreshRunnable(this, 17)

    /**
     * Registered as a field initializer, because registerForActivityResult has to be called before
     * the fragment reaches the created state.
     */
    val vintageResultLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
        com.stripe.android.payments.core.authentication.threeds2.a_2(this, 6)
    )

    /**
     * Computes the share of BASIC steps completed as a rounded percentage and posts it to the UI
     * handler. For example, 3 of 8 steps gives 37.5, which Math.round turns into 38. Does nothing
     * while the fragment is not added.
     */
    fun updateOnboardingProgress() {
        if (isAdded) {
            val type = OnboardingHelper.OnboardingType.BASIC
            val round = Math.round(
                OnboardingHelper.getCompletedCount(type).toFloat() / OnboardingHelper.Steps.forType(type).size * 100.0f
            )
            val progressRunnable = ProfileProgressRunnable(this, round, 0)
            uiHandler.post(progressRunnable)
        }
    }

    /**
     * Loads the profile counters and the recent scans off the main thread. A call made while a
     * load is running is dropped, not queued, so changes made during a load appear only on the
     * next call.
     */
    fun refreshRatingsSection() {
        if (loadTask != null) {
            return
        }
        loadTask = object : AsyncTask<Void, Void, Array<Int?>>() {
            var loadedVintages: List<UserVintage>? = null
            val loadedIds: ArrayList<Any?> = ArrayList()
            var hasChanges: Boolean = false

            // Runs on the AsyncTask worker thread. It returns the four counters and leaves the new
            // scan list, its local ids and the change flag in the task's own fields for
            // onPostExecute.
            override fun doInBackground(vararg params: Void?): Array<Int?> {
                val cellarCounts = CellarQueries.getCellarCounts(
                    DatabaseHelper.getDaoSession(),
                    CoreApplication.getCurrentUserId()
                )
                // Only slots 0 to 3 are filled. Slot 4 stays null and onPostExecute never reads
                // it.
                val counts = arrayOfNulls<Int>(5)
                counts[0] = VintageSyncHelper.countByUser(CoreApplication.getCurrentUserId())
                counts[1] = CellarQueries.getTotalCount()
                counts[2] = CellarQueries.getRecentCount()
                // Slot 3 takes the second entry of the cellar counts array, the same value written
                // to cellarCount below.
                counts[3] = cellarCounts[1]
                Calendar.getInstance().add(Calendar.MONTH, -1)
                val recent = CellarQueries.getRecentCount()
                val fragment = this@ProfileHostFragment
                fragment.recentCount = recent
                fragment.cellarCount = cellarCounts[1]
                // Stores the my-wines count under "my_wines_count" in userPreferences.
                fragment.userPreferences!!.putObject(counts[0], "my_wines_count")
                val list = CellarQueries.getRecentScans()
                loadedVintages = list
                // Gathers the local ids of the freshly loaded scans. Scans without a local id are
                // left out of the set.
                val ids = loadedIds
                if (list != null) {
                    for (vintage in list) {
                        if (vintage.getLocal_id() != null) {
                            ids.add(vintage.getLocal_id())
                        }
                    }
                }
                // Re-reads every shown vintage and its local review from the database, so edited
                // rows show current data even when the list itself is not swapped. A DaoException
                // from a refresh is swallowed so the loop goes on to the next vintage.
                val current = fragment.recentVintages
                if (current != null) {
                    for (vintage in current) {
                        try {
                            vintage.refresh()
                            if (vintage.getLocal_review() != null) {
                                vintage.getLocal_review().refresh()
                            }
                        } catch (ignored: DaoException) {
                        }
                        // Flags a change when a shown vintage is missing from the new result. For
                        // example, shown ids 1, 2 and 3 against loaded ids 1, 2 and 4 flags 3,
                        // even though the sizes match.
                        if (vintage.getLocal_id() != null && !ids.contains(vintage.getLocal_id())) {
                            hasChanges = true
                        }
                    }
                }
                return counts
            }

            // Clears loadTask before the isAdded check, so a later refresh can start even if this
            // result is thrown away.
            override fun onPostExecute(result: Array<Int?>) {
                val fragment = this@ProfileHostFragment
                fragment.loadTask = null
                if (fragment.isAdded) {
                    // Fills two sets of fields with the same four values. The header reads
                    // bandCount, tasteCount, vintageCount and levelCount, where null shows as "-".
                    fragment.myWinesCount = result[0]
                    fragment.totalCount = result[1]
                    fragment.recentCount = result[2]
                    fragment.cellarCount = result[3]
                    fragment.bandCount = result[0]
                    fragment.tasteCount = result[1]
                    fragment.vintageCount = result[2]
                    fragment.levelCount = result[3]
                    fragment.headerBinder?.notifyChanged()
                    val loaded = loadedVintages
                    val loadedSize = loaded?.size ?: 0
                    val current = fragment.recentVintages
                    // The list is swapped when its size changed or a shown id vanished. For
                    // example, 3 shown and 3 loaded with the same ids keeps the old list, and the
                    // scans adapter only redraws the objects refreshed in the background.
                    if (loadedSize != (current?.size ?: 0) || hasChanges) {
                        fragment.recentVintages = loadedVintages
                        hasChanges = true
                    }
                    val band = fragment.recentScansBand
                    if (band != null) {
                        if (hasChanges) {
                            val vintages = fragment.recentVintages
                            val scans = band.recentScansAdapter
                            // The swap happens under the scans adapter's monitor, so other code
                            // that locks that adapter sees the list either before or after the
                            // swap, never half cleared.
                            synchronized(scans) {
                                scans.recentVintages.clear()
                                scans.recentVintages.addAll(vintages!!)
                            }
                            band.recentScansAdapter.notifyDataSetChanged()
                            // A swapped list also redraws the whole card adapter, because the
                            // band's size may have changed.
                            fragment.cardsAdapter.notifyDataSetChanged()
                        } else {
                            band.recentScansAdapter.notifyDataSetChanged()
                        }
                    }
                    val profileUser = fragment.user
                    // The band-show analytics fire only on the signed-in user's own profile, each
                    // at most once per fragment instance.
                    if (profileUser != null && CoreApplication.getCurrentUserId() == profileUser.getId()) {
                        if (!fragment.avatarBandShown) {
                            val count = fragment.myWinesCount
                            if (count != null && count > 0) {
                                fragment.avatarBandShown = true
                                fragment.eventTracker!!.trackEvent(
                                    AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_SHOW,
                                    "Band type",
                                    "Taste Profile",
                                    "Entry point",
                                    "Avatar"
                                )
                            }
                        }
                        // The bottom entry point checks a fresh count from VintageSyncHelper here
                        // instead of reusing result[0].
                        if (!fragment.bottomBandShown &&
                            VintageSyncHelper.countByUser(CoreApplication.getCurrentUserId()) > 0
                        ) {
                            fragment.bottomBandShown = true
                            fragment.eventTracker!!.trackEvent(
                                AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_SHOW,
                                "Band type",
                                "Taste Profile",
                                "Entry point",
                                "Bottom"
                            )
                        }
                    }
                }
            }
        }.execute()
    }

    /**
     * For the own profile, the logo URL comes from the "pref_key_logo" preference. For others, it
     * is the large variation of the user's wine image. It returns null when the user is not loaded
     * or has no such image.
     */
    fun getProfileImageUrl(): String? {
        val profileUser = user
        if (profileUser != null) {
            if (UserHelper.isCurrentUser(profileUser)) {
                return preferences!!.getString("pref_key_logo", null)
            }
            val wineImage: WineImage? = user!!.getWineImage()
            if (wineImage != null && wineImage.getVariation_large() != null) {
                return wineImage.getVariation_large().toString()
            }
        }
        return null
    }

    /**
     * Pins the sheet in STATE_EXPANDED with dragging off and hides the drag handle. When
     * onboarding is active it reveals the compact onboarding row, and for BASIC it also shows the
     * progress bar. When superapp home is on for the own profile, it hides everything instead.
     */
    fun collapseBottomSheet(track: Boolean) {
        if (isSuperappHome() && isOwnProfile()) {
            hideOnboarding()
            return
        }
        val behavior = bottomSheet
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            bottomSheet!!.isDraggable = false
            val group = dragHandleGroup
            if (group != null) {
                group.visibility = View.GONE
            }
            if (onboardingVisible) {
                onboardingGroup!!.visibility = View.VISIBLE
                if (OnboardingHelper.OnboardingType.BASIC == onboardingType) {
                    // Runs the BASIC progress work on a new single-thread executor, keeping it off
                    // the main thread.
                    Executors.newSingleThreadExecutor().execute(androidx.activity.m_2(this, 23))
                    onboardingProgressBar!!.visibility = View.VISIBLE
                }
            }
        }
        // The bottom sheet callback passes true when the sheet reaches STATE_EXPANDED, which logs
        // a "Collapse" action. The calls from onCreateView and showOnboarding pass false.
        if (track) {
            eventTracker!!.trackEvent(
                AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                "Type",
                if (onboardingType != null) "${onboardingType!!.label} expanded" else "",
                "Action",
                "Collapse"
            )
        }
    }

    /**
     * Hides the taste profile footer once the taste adapter holds at least one style. Nothing here
     * shows it again. Callers check tasteProfileAdapter for null first.
     */
    fun refreshTasteProfileFooter() {
        if ((tasteProfileAdapter!!.styles?.size ?: 0) > 0) {
            val footer = tasteProfileFooter
            if (footer != null) {
                footer.visible = false
                footer.notifyChanged()
            }
        }
    }

    /**
     * Compares against the user id stored in userPreferences, while several other checks in this
     * class compare against CoreApplication.getCurrentUserId().
     */
    fun isOwnProfile(): Boolean {
        return UserHelper.getUserId(userPreferences) == userId
    }

    /**
     * Reads the superapp_home_v1 key from remoteConfig, which must be set before the first call
     * because it is dereferenced with !!.
     */
    fun isSuperappHome(): Boolean {
        return kotlin.jvm.internal.p_2.isTweakOnStrict(remoteConfig!!, ConfigKey.superapp_home_v1)
    }

    /**
     * Locks the sheet open and hides every onboarding and drag handle view. The isOwnProfile check
     * keeps it away from profiles where those views were never looked up.
     */
    fun hideOnboarding() {
        if (bottomSheet != null && isOwnProfile()) {
            bottomSheet!!.setState(BottomSheetBehavior.STATE_EXPANDED)
            bottomSheet!!.isDraggable = false
            onboardingProgressBar!!.visibility = View.GONE
            onboardingProgressBackground!!.visibility = View.GONE
            onboardingPercent!!.visibility = View.GONE
            chevron!!.visibility = View.GONE
            onboardingProgressBar!!.visibility = View.GONE
            onboardingGroup!!.visibility = View.GONE
            dragHandleGroup!!.visibility = View.GONE
        }
    }

    /**
     * Debounces header refreshes. The user is pushed into the header at once, but any pending
     * redraw is removed and reposted 500 ms later. For example, three calls within 200 ms produce
     * one refresh, 500 ms after the last call.
     */
    fun scheduleHeaderUpdate() {
        val header = headerBinder
        if (header != null) {
            header.user = user
            val handler = uiHandler
            val runnable = refreshRunnable
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 500L)
        }
    }

    /**
     * A null response redraws every banner already in the card adapter. A non-null one redraws
     * only banners whose decision equals it. Banners not yet added are skipped.
     */
    fun updateDecisionCards(response: DecisionResponse?) {
        for (banner in decisionBanners) {
            if (cardsAdapter.items.contains(banner) && (response == null || response == banner.decision)) {
                banner.notifyItemChanged(0)
            }
        }
    }

    /**
     * Starts the adventure screen from the binder's activity with the adventure id and a zoom
     * transition.
     */
    fun openAdventure(adventureId: Long) {
        val binder = adventuresBinder
        if (binder != null) {
            val hostActivity: Activity = binder.activity
            val intent = Intent(hostActivity, SelneNiaActivity::class.java)
            intent.putExtra("ARG_ADVENTURE_ID", adventureId)
            hostActivity.startActivity(intent)
            hostActivity.overridePendingTransition(AdventureR.anim.zoom_enter, AdventureR.anim.zoom_exit)
        }
    }

    /**
     * Opens the adventure library by class name and logs the list item tap.
     */
    fun openAdventureLibrary() {
        val binder = adventuresBinder
        if (binder != null) {
            val intent = Intent()
            val hostActivity: Activity = binder.activity
            intent.setClassName(hostActivity, "com.soltator.activities.SelneNiaLibraryActivity")
            hostActivity.startActivity(intent)
            AnalyticsTracker.getInstance().trackEvent(
                AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                "List",
                "Adventure_library"
            )
        }
    }

    /**
     * Replaces the onboarding child fragment with one carrying the current type, then collapses
     * the sheet, makes it draggable and shows the drag handle. commitAllowingStateLoss allows the
     * commit after state is saved, and any IllegalStateException is swallowed so the sheet updates
     * still run.
     */
    fun showOnboarding() {
        if (isSuperappHome() && isOwnProfile()) {
            hideOnboarding()
            return
        }
        if (isRemoving) {
            return
        }
        if (bottomSheet != null) {
            try {
                val type = onboardingType
                val fragment: Fragment = ProfileOnboardingFragment()
                val args = Bundle()
                args.putSerializable("onboarding type", type)
                fragment.arguments = args
                val fragmentManager: FragmentManager = childFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.onboarding_messages_fragment_container_view, fragment, null)
                transaction.commitAllowingStateLoss()
            } catch (ignored: IllegalStateException) {
            }
            bottomSheet!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
            bottomSheet!!.isDraggable = true
            dragHandleGroup!!.visibility = View.VISIBLE
            onboardingGroup!!.visibility = View.GONE
            onboardingProgressBar!!.visibility = View.GONE
            onboardingVisible = true
        } else {
            // Without a bottom sheet, it falls back to the pinned layout that collapseBottomSheet
            // sets up, without tracking.
            collapseBottomSheet(false)
        }
    }

    /**
     * Fetches the profile user. A successful body goes to UserLoader, and UserChangeObserver
     * receives shouldBind. Any other response, or a network failure, falls back to the locally
     * stored user. Callbacks that arrive after the fragment is detached are ignored.
     */
    fun loadUserInfo(shouldBind: Boolean) {
        val seo = userSeo
        val call = if (seo == null) {
            restInterface!!.getUserInfo(userId, true, true)
        } else {
            restInterface!!.getUserInfo(seo, true, true)
        }
        call.enqueue(object : retrofit2.Callback<UserBackend> {
            override fun onResponse(call: retrofit2.Call<UserBackend>, response: retrofit2.Response<UserBackend>) {
                val fragment = this@ProfileHostFragment
                if (!fragment.isAdded) {
                    return
                }
                fragment.progressBarContainer.visibility = View.GONE
                if (response.isSuccessful()) {
                    val body = response.body()
                    if (body != null) {
                        val userBackend = body as UserBackend
                        UserHelper.UserLoader(userBackend)
                            .observe(fragment.activity!!, UserChangeObserver(fragment, shouldBind))
                        return
                    }
                }
                // The locally stored user may be null. bindUser then does nothing, and
                // scheduleHeaderUpdate passes null to the header.
                fragment.user = DatabaseHelper.getUserDao2().load(fragment.userId)
                if (shouldBind) {
                    fragment.bindUser()
                } else {
                    fragment.scheduleHeaderUpdate()
                }
                // A 403 still binds the local copy and also shows the limited-access snackbar.
                if (response.code() == 403) {
                    Snackbar.make(fragment.profileCards, R.string.access_to_user_profile_is_limited, Snackbar.LENGTH_LONG).show()
                }
                trackOtherProfileView(fragment)
            }

            override fun onFailure(call: retrofit2.Call<UserBackend>, t: Throwable) {
                val fragment = this@ProfileHostFragment
                if (!fragment.isAdded) {
                    return
                }
                fragment.progressBarContainer.visibility = View.GONE
                fragment.user = DatabaseHelper.getUserDao2().load(fragment.userId)
                if (shouldBind) {
                    fragment.bindUser()
                } else {
                    fragment.scheduleHeaderUpdate()
                }
            }
        })
    }

    /**
     * Rotates the chevron about its own centre, where relative type 1 and pivot 0.5 give the
     * midpoint, over 250 ms. fillAfter keeps the end angle. For example, true at 0 animates from 0
     * to 180 and stores 180, and a second true does nothing.
     */
    fun rotateChevron(rotate: Boolean) {
        val targetRotation = if (rotate) 180 else 0
        if (chevronRotation != targetRotation) {
            val rotateAnimation = RotateAnimation((if (rotate) 0.0f else 180.0f), (if (rotate) 180.0f else 0.0f), 1, 0.5f, 1, 0.5f)
            rotateAnimation.setDuration(250L)
            rotateAnimation.setInterpolator(LinearInterpolator())
            rotateAnimation.setFillAfter(true)
            chevron!!.startAnimation(rotateAnimation)
            chevronRotation = targetRotation
        }
    }

    /**
     * Binds a loaded user that has an id and does nothing otherwise. It sets the action bar title,
     * picks and loads the background and sets card padding to match, then adds the adventure,
     * banner and taste profile sections. Each call adds those sections again.
     */
    fun bindUser() {
        val currentUser = user
        if (currentUser != null && currentUser.getId() != null) {
            if (activity is UserProfileActivity && !TextUtils.isEmpty(user!!.getAlias())) {
                val userProfileActivity = activity as UserProfileActivity
                val alias = user!!.getAlias()
                val supportActionBar: ActionBar? = userProfileActivity.supportActionBar
                if (supportActionBar != null) {
                    supportActionBar.setTitle(alias)
                    ViewUtils.setActionBarTypeface(userProfileActivity)
                }
            }
            // The own profile uses the "preference_profile_background" preference. Another user's
            // background location is used only when it differs from the default background, after
            // mapping through ImageUrlHelper.
            val backgroundUrl: String?
            if (user != null) {
                if (UserHelper.isCurrentUser(user)) {
                    backgroundUrl = preferences!!.getString("preference_profile_background", null)
                } else if (user!!.getBackgroundImage() != null &&
                    "//images.app.example/users/backgrounds/default_1.jpg" != user!!.getBackgroundImage().getLocation()
                ) {
                    backgroundUrl = ImageUrlHelper.getImageUrl(user!!.getBackgroundImage().getLocation())
                } else {
                    backgroundUrl = null
                }
            } else {
                backgroundUrl = null
            }
            val hasBackground: Boolean
            // With a background, Picasso fits and centre-crops it, and the cards get the
            // profile_top_margin top padding so they start below the image. Otherwise the image is
            // cleared, and only the superapp own profile keeps that margin and still counts as
            // having a background.
            if (!TextUtils.isEmpty(backgroundUrl)) {
                val request = Picasso.get().load(backgroundUrl)
                request.fit()
                request.centerCrop()
                request.into(backgroundImage, null)
                profileCards.setPadding(
                    profileCards.paddingLeft,
                    resources.getDimension(R.dimen.profile_top_margin).toInt(),
                    profileCards.paddingRight,
                    profileCards.paddingBottom
                )
                profileCards.invalidate()
                hasBackground = true
            } else {
                val topPadding: Int
                if (isSuperappHome() && isOwnProfile()) {
                    topPadding = resources.getDimension(R.dimen.profile_top_margin).toInt()
                    hasBackground = true
                } else {
                    topPadding = 0
                    hasBackground = false
                }
                backgroundImage.setImageDrawable(null)
                profileCards.setPadding(
                    profileCards.paddingLeft,
                    topPadding,
                    profileCards.paddingRight,
                    profileCards.paddingBottom
                )
                profileCards.invalidate()
            }
            val header = headerBinder!!
            header.showBackground = hasBackground
            // canUnblock mirrors the view model's blocked state for this user id. onResume keeps
            // it current for other profiles.
            header.canUnblock = viewModel.isUserBlocked(user!!.getId())
            if (!isSuperappHome() || !isOwnProfile()) {
                // Other profiles, and the own profile when superapp home is off, get the adventure
                // section followed by the non-premium footer section.
                val adventures = ProfileAdventuresBinder(cardsAdapter, requireActivity(), this, user!!.getId())
                adventuresBinder = adventures
                adventures.hasExtraItem = AdventureRepository.getInstance().isEnabled()
                cardsAdapter.addSection(adventures)
                val nonPremium = NonPremiumAdventureBinder(cardsAdapter, userPreferences!!)
                nonPremiumBinder = nonPremium
                cardsAdapter.addSection(nonPremium)
            }
            scheduleHeaderUpdate()
            updateBinderState()
            // The own profile gets the decision banner and recent scans query. Other profiles get
            // adventures for premium viewers. Both get the taste profile cards.
            if (CoreApplication.getCurrentUserId() == user!!.getId()) {
                val banners = decisionBanners
                if (banners.size == 1) {
                    cardsAdapter.addSection(banners[0])
                }
                // Latest 50 scanned wines of the current user, newest first
                val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                // QueryConditions.forUser builds the owner condition on User_id, and scans are
                // limited to rows with a Scanned_at value.
                val condition = QueryConditions.forUser(UserVintageDao.Properties.User_id)
                queryBuilder.where(condition, UserVintageDao.Properties.Scanned_at.isNotNull())
                queryBuilder.orderDesc(UserVintageDao.Properties.Created_at)
                queryBuilder.limit(50)
                val query = queryBuilder.build()
                // greenDAO's rx query reads on the io scheduler; the list arrives on the main thread.
                val mainThread = Schedulers.from(androidx.core.content.ContextCompat.getMainExecutor(requireContext()))
                val observable = query.__InternalRx().list().observeOn(mainThread)
                // Each list emitted by the query goes to CallbackRouter along with this fragment.
                observable.subscribe { vintages -> CallbackRouter(this).onVintagesLoaded(vintages) }
            } else {
                val premium = premiumHelper
                // Another user's adventures are loaded only for premium viewers. The listener
                // first receives the local rows, then gets a second delivery from the remote
                // request's callback.
                if (premium != null && premium.isPremium()) {
                    val manager = AdventureRepository.getInstance()
                    val profileUserId: Long = user!!.getId()
                    val listener = AdventuresLoadedListener(this, 17)
                    // The DAO read and the request are made while holding the repository's
                    // monitor.
                    synchronized(manager) {
                        val queryBuilder = DatabaseHelper.getUserAdventureDao2().queryBuilder()
                        val condition = UserAdventureDao.Properties.UserId.eq(profileUserId)
                        queryBuilder.where(condition)
                        val list = queryBuilder.list()
                        for (adventure in list as List<UserAdventure>) {
                            // Reads each to-one adventure relation through its getter and writes
                            // it back to the field, so the entities passed on already carry their
                            // adventure.
                            adventure.adventure = adventure.getAdventure()
                        }
                        listener.onLoaded(list)
                        ApiClient.getInstance()
                        ApiClient.getService().getUserAdventures(profileUserId)
                            .enqueue(UserAdventuresCallback(manager, listener))
                    }
                }
            }
            addTasteProfileBinders()
        }
    }

    /**
     * Adds the taste profile section for the bound user. A loading row is added when the database
     * has no styles with a level for this user, and the footer is added only on the own profile.
     * UserStylesJob then fetches styles in the background, and styleLevels is observed with the
     * activity lifecycle.
     */
    fun addTasteProfileBinders() {
        val tasteAdapter = TasteProfileAdapter(
            user,
            cardsAdapter,
            eventTracker,
            activity,
            this,
            premiumHelper!!.isPremium()
        )
        tasteProfileAdapter = tasteAdapter
        cardsAdapter.addSection(tasteAdapter)
        val profileUserId: Long = user!!.getId()
        val queryBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder()
        queryBuilder.where(
            UserWineStyleDao.Properties.Level_id.isNotNull(),
            UserWineStyleDao.Properties.User_id.eq(profileUserId)
        )
        // count() runs on the calling thread. Zero rows means nothing has been fetched yet, so the
        // loading row stands in until the styles arrive.
        if (queryBuilder.count() == 0L) {
            val adapter = cardsAdapter
            val loading = LoadingAdapter(adapter)
            loadingAdapter = loading
            adapter.addSection(loading)
        }
        if (CoreApplication.getCurrentUserId() == user!!.getId()) {
            val footer = TasteProfileAdapter2(cardsAdapter, activity)
            tasteProfileFooter = footer
            cardsAdapter.addSection(footer)
        }
        viewModel.styleLevels.observe(activity!!, StyleLevelsObserver(this, 6))
        jobManager!!.addJobInBackground(UserStylesJob(user!!.getId()))
    }

    /**
     * Logs the wine club band once per fragment instance as alternating key and value pairs. For
     * example, active club 7 without subscription info sends "Band type", "Wine Club", "Club ID",
     * 7, "Membership", "Active". Subscription info adds three more pairs, where a missing status
     * gives a null value.
     */
    fun trackWineClubShown(wineClub: WineClub, isActive: Boolean) {
        if (!clubBandShown) {
            clubBandShown = true
            val parameters = ArrayList<Serializable?>()
            parameters.add("Band type")
            parameters.add("Wine Club")
            parameters.add("Club ID")
            parameters.add(wineClub.id)
            parameters.add("Membership")
            if (isActive) {
                parameters.add("Active")
            } else {
                parameters.add("Inactive")
            }
            if (clubSubscription != null) {
                parameters.add("Subscription status")
                val status: SubscriptionStatus? = clubSubscription!!.status
                parameters.add(status?.getTrackingName())
                parameters.add("Previous box status")
                val boxPrevious: WineClubBox? = clubSubscription!!.boxPrevious
                val previousStatus: BoxStatus? = boxPrevious?.status
                parameters.add(previousStatus?.getTrackingName())
                parameters.add("Next box status")
                val boxNext: WineClubBox? = clubSubscription!!.boxNext
                val nextStatus: BoxStatus? = boxNext?.status
                parameters.add(nextStatus?.getTrackingName())
            }
            eventTracker!!.trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_SHOW, *parameters.toTypedArray())
        }
    }

    /**
     * Chooses between BASIC progress onboarding, LEVEL_UP onboarding and none, and sets the row's
     * visibility. The onboarding views must exist, so callers run it only for the own profile.
     */
    fun updateOnboardingState() {
        val prefs = preferences!!
        // Decided only while the key is absent. A current user with a ratings count of exactly 0
        // takes the true branch, and every other case, including a missing user or missing
        // statistics, takes the false branch.
        if (!prefs.contains("display onboarding progress")) {
            if (UserHelper.getCurrentUser() != null && UserHelper.getCurrentUser().getUserStatistics() != null &&
                UserHelper.getCurrentUser().getUserStatistics().getRatings_count() != null &&
                UserHelper.getCurrentUser().getUserStatistics().getRatings_count().toInt() == 0
            ) {
                com.android.billingclient.api.h_2.d(prefs, "display onboarding progress", true)
            } else {
                com.android.billingclient.api.h_2.d(prefs, "display onboarding progress", false)
            }
        }
        if (prefs.getBoolean("display onboarding progress", false)) {
            Executors.newSingleThreadExecutor().execute(x0_2(this, 21))
            val behavior = bottomSheet
            // The compact row and progress bar show only while the sheet is expanded and the
            // superapp own-profile layout is not in use.
            if (behavior != null && BottomSheetBehavior.STATE_EXPANDED == behavior.state && (!isSuperappHome() || !isOwnProfile())) {
                onboardingGroup!!.visibility = View.VISIBLE
                onboardingProgressBar!!.visibility = View.VISIBLE
            } else {
                onboardingGroup!!.visibility = View.GONE
                onboardingProgressBar!!.visibility = View.GONE
            }
            onboardingType = OnboardingHelper.OnboardingType.BASIC
            onboardingVisible = true
        } else {
            onboardingProgressBar!!.visibility = View.GONE
            // Decided only while the key is absent. With ratings above 0, a wishlist of 0 or 0
            // followings takes the true branch for non-guests. A nonzero wishlist or followings
            // takes the false branch for users that are not new. Ratings of 0 match neither
            // branch, so the choice waits for a later call.
            if (!prefs.contains("display onboarding level up")) {
                if (!ApiClient.isGuest() && UserHelper.getCurrentUser() != null &&
                    UserHelper.getCurrentUser().getUserStatistics() != null &&
                    UserHelper.getCurrentUser().getUserStatistics().getRatings_count() != null &&
                    UserHelper.getCurrentUser().getUserStatistics().getRatings_count().toInt() != 0 &&
                    (UserHelper.getCurrentUser().getUserStatistics().getWishlist_count() != null &&
                        UserHelper.getCurrentUser().getUserStatistics().getWishlist_count().toInt() == 0 ||
                        UserHelper.getCurrentUser().getUserStatistics().getFollowings_count() == 0)
                ) {
                    com.android.billingclient.api.h_2.d(prefs, "display onboarding level up", true)
                } else if (!OnboardingHelper.isNewUser && UserHelper.getCurrentUser() != null &&
                    UserHelper.getCurrentUser().getUserStatistics() != null &&
                    UserHelper.getCurrentUser().getUserStatistics().getRatings_count() != null &&
                    UserHelper.getCurrentUser().getUserStatistics().getRatings_count().toInt() != 0 &&
                    (UserHelper.getCurrentUser().getUserStatistics().getWishlist_count() != null &&
                        UserHelper.getCurrentUser().getUserStatistics().getWishlist_count().toInt() != 0 ||
                        UserHelper.getCurrentUser().getUserStatistics().getFollowings_count() != 0)
                ) {
                    com.android.billingclient.api.h_2.d(prefs, "display onboarding level up", false)
                }
            }
            if (prefs.getBoolean("display onboarding level up", false)) {
                onboardingPercent!!.setText(R.string.profile_onboarding_level_up)
                val behavior = bottomSheet
                if (behavior != null && BottomSheetBehavior.STATE_EXPANDED == behavior.state && (!isSuperappHome() || !isOwnProfile())) {
                    onboardingGroup!!.visibility = View.VISIBLE
                } else {
                    onboardingGroup!!.visibility = View.GONE
                }
                val type = OnboardingHelper.OnboardingType.LEVEL_UP
                onboardingType = type
                onboardingVisible = true
                // This event fires on every call that lands on level up, for example on each
                // resume.
                eventTracker!!.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_SHOW,
                    "Type",
                    "Level up",
                    "Completed items",
                    OnboardingHelper.getCompletedCount(type)
                )
            } else {
                onboardingGroup!!.visibility = View.GONE
                onboardingVisible = false
            }
        }
    }

    /**
     * Callers in this class pass manager.filterCompleted(...) as the first list and
     * filterActive(...) as the second. It does nothing without an adventure binder or while the
     * activity is finishing.
     */
    fun updateAdventures(libraryAdventures: ArrayList<UserAdventure>, userAdventures: ArrayList<UserAdventure>) {
        if (adventuresBinder == null) {
            return
        }
        if (activity != null && !activity!!.isFinishing) {
            updateBinderState()
            if (AdventureRepository.getInstance().isEnabled()) {
                // For another user's profile, one combined list is shown, with the second
                // argument's entries first. For example, 2 and 3 entries give a list of 5.
                if (CoreApplication.getCurrentUserId() != userId) {
                    val size = userAdventures.size
                    val combined = ArrayList<UserAdventure>(libraryAdventures.size + size)
                    combined.addAll(userAdventures)
                    combined.addAll(libraryAdventures)
                    adventuresBinder!!.setProfileAdventures(combined)
                } else {
                    adventuresBinder!!.setProfileAdventures(userAdventures)
                    val binder = adventuresBinder!!
                    binder.inProgressAdventures = libraryAdventures
                    val libraryAdapter = binder.inProgressAdapter
                    if (libraryAdapter != null) {
                        libraryAdapter.adventures = libraryAdventures
                        libraryAdapter.notifyDataSetChanged()
                    }
                }
            } else {
                // With the repository disabled, both the profile list and the in-progress adapter
                // are emptied.
                val binder = adventuresBinder!!
                val empty = Collections.emptyList<UserAdventure>()
                binder.setProfileAdventures(empty)
                val sameBinder = adventuresBinder!!
                sameBinder.inProgressAdventures = empty
                val libraryAdapter = sameBinder.inProgressAdapter
                if (libraryAdapter != null) {
                    libraryAdapter.adventures = empty
                    libraryAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The footer shows only for non-premium users whose "non_premium_binder_show" flag is not
     * true. For example, a non-premium user with the flag unset sees it, and premium hides it
     * either way. Both binders must exist.
     */
    fun updateBinderState() {
        val binder = nonPremiumBinder
        if (binder != null && adventuresBinder != null) {
            binder.showFooter = !premiumHelper!!.isPremium() &&
                !userPreferences!!.getBoolean("non_premium_binder_show", false)
            adventuresBinder!!.isPremium = premiumHelper!!.isPremium()
        }
    }

    /**
     * For request 3001, it loads the user vintage named by LOCAL_USER_VINTAGE_ID and, when the
     * repository is active, hands it to background work. Any exception, such as missing data or
     * extras, is swallowed.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3001) {
            try {
                val localId = data!!.extras!!.getLong("LOCAL_USER_VINTAGE_ID")
                val vintage = DatabaseHelper.getUserVintageDao2().load(localId)
                if (AdventureRepository.isActive()) {
                    Executors.newSingleThreadExecutor().execute(u_2(17, this, vintage))
                }
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Keeps the host activity as a PendingChangesChecker and the context as an item touch listener
     * when they implement those types. Otherwise the fields stay null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is PendingChangesChecker) {
            pendingChangesChecker = activity as PendingChangesChecker
        }
        try {
            touchListener = context as RecyclerView.OnItemTouchListener
        } catch (ignored: ClassCastException) {
        }
    }

    /**
     * A progress value other than 0 marks the header as loading wines. Work without the "progress"
     * key reads as 0, which clears the flag.
     */
    final override fun onChanged(value: Any) {
        val workInfo = value as androidx.work.WorkInfo
        if (workInfo.tags.contains(DownloadUserWineDataWorker::class.java.name)) {
            refreshRatingsSection()
            val progress = workInfo.progress.getInt("progress", 0)
            headerBinder!!.isLoadingWines = progress != 0
            scheduleHeaderUpdate()
        } else if (CoreApplication.getCurrentUserId() == userId && workInfo.tags.contains("queue_background_image")) {
            bindUser()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = DecisionAdHelper.Placement.PROFILE
        // remoteConfig and eventTracker are read here as they are at onCreate time, and both
        // helpers are tied to the fragment lifecycle.
        decisionAdHelper = DecisionAdHelper(remoteConfig, eventTracker, screen, lifecycle)
        extraDecisionAdHelper = DecisionAdHelper(remoteConfig, eventTracker, screen, lifecycle)
        ViewModelHelper.getInstance()
        viewModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)
        ViewModelHelper.getInstance()
        decisionViewModel = ViewModelProvider(this).get(RequestSponsoredContentViewModel::class.java)
        val profileViewModel = viewModel
        val clubId = profileViewModel.userId
        // The view model's userId is run through DelayedPostRunnable on a background executor, but
        // only when it is non-null.
        if (clubId != null) {
            val id = clubId.toLong()
            Executors.newSingleThreadExecutor().execute(DelayedPostRunnable(id, profileViewModel))
        }
        // Registered here and unregistered in onDestroy. Events can therefore arrive while the
        // fragment has no view.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        val currentContext = context
        if (currentContext != null) {
            // Observes unique work "queue_background_image" with this fragment as both owner and
            // observer, which routes updates to onChanged.
            UniqueWorkHelper(currentContext).observeUniqueWork("queue_background_image", this, this)
            val workHelper = UniqueWorkHelper(currentContext)
            val liveData = androidx.work.WorkManager.getInstance(currentContext).getWorkInfosForUniqueWorkLiveData("queue_user_vintage")
            val subscriber = SucceededWorkObserver(workHelper, this)
            liveData.observe(this, LiveDataObserver(subscriber, 10))
        }
        viewModel.premiumSubscription.observe(this, UserEventsObserver(this, 2))
    }

    /**
     * The profile id comes from "arg_user_id" when present, from the id stored in userPreferences
     * when arguments lack that key, and from the current user when there are no arguments. The
     * bottom sheet and onboarding views are set up only for the current user's own profile.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        val containerView = rootView.findViewById<View>(R.id.onboarding_messages_fragment_container_view)
        // Posted to the container view so the runnable runs after the view has been attached and
        // laid out.
        containerView.post(OnboardingContainerRunnable(17, this, containerView))
        val args: BaseBundle? = arguments
        if (args != null) {
            if (args.containsKey("arg_user_id")) {
                userId = args.getLong("arg_user_id")
            } else {
                userId = UserHelper.getUserId(userPreferences)
            }
            userSeo = args.getString("arg_user_seo")
            isPrivateProfile = args.getBoolean("ARG_USER_PRIVATE")
        } else {
            userId = CoreApplication.getCurrentUserId()
        }
        progressBarContainer = rootView.findViewById(R.id.progressBarContainer)
        profileCards = rootView.findViewById(R.id.profile_cards) as RecyclerView
        backgroundImage = rootView.findViewById(R.id.user_background_image) as ImageView
        bottomSheet = BottomSheetBehavior.from(rootView.findViewById<View>(R.id.bottom_sheet_container))
        if (CoreApplication.getCurrentUserId() == userId) {
            shadowView = rootView.findViewById(R.id.shadow)
            chevron = rootView.findViewById(R.id.chevron) as ImageView
            chevronRotation = 0
            bottomSheet!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(view: View, slideOffset: Float) {
                    // Between collapsed and expanded, slideOffset runs from 0 to 1, so the shadow
                    // fades in as the sheet opens.
                    this@ProfileHostFragment.shadowView!!.alpha = slideOffset
                }

                override fun onStateChanged(view: View, newState: Int) {
                    val fragment = this@ProfileHostFragment
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        fragment.collapseBottomSheet(true)
                        fragment.rotateChevron(false)
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        fragment.rotateChevron(true)
                    }
                }
            })
            dragHandleGroup = rootView.findViewById(R.id.drag_handle_group) as Group
            onboardingGroup = rootView.findViewById(R.id.profile_onboarding_group) as Group
            onboardingProgressBackground = rootView.findViewById(R.id.profile_onboarding_progress_bar_background)
            onboardingPercent = rootView.findViewById(R.id.profile_onboarding_percent) as TextView
            onboardingProgressBar = rootView.findViewById(R.id.profile_onboarding_percent_bar)
            onboardingProgressBackground!!.setOnClickListener(OnboardingClickListener(this, 19))
            // On a new non-guest user's first visit, BASIC onboarding is shown and the preference
            // is set to true, so later visits take the collapseBottomSheet path here and leave the
            // choice to updateOnboardingState.
            if (!ApiClient.isGuest() && OnboardingHelper.isNewUser &&
                !preferences!!.contains("display onboarding progress")
            ) {
                onboardingType = OnboardingHelper.OnboardingType.BASIC
                showOnboarding()
                preferences!!.edit().putBoolean("display onboarding progress", true).apply()
                rotateChevron(true)
            } else {
                collapseBottomSheet(false)
            }
        } else {
            collapseBottomSheet(false)
        }
        val appBarLayout = rootView.findViewById<View>(R.id.app_bar) as AppBarLayout
        // Only the superapp own profile keeps the app bar, with window insets applied and a
        // settings button. Every other case hides the app bar.
        if (isSuperappHome() && isOwnProfile()) {
            val insetsListener = AppBarInsetsListener(appBarLayout)
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(appBarLayout, insetsListener)
            (rootView.findViewById<View>(R.id.fab_settings) as FloatingActionButton)
                .setOnClickListener(com.facebook.login.e_2(this, 23))
            hideOnboarding()
        } else {
            appBarLayout.visibility = View.GONE
        }
        return rootView
    }

    /**
     * Cancelling with interrupt means AsyncTask will not call onPostExecute, so a load still
     * running cannot write into a destroyed fragment.
     */
    final override fun onDestroy() {
        val task = loadTask
        if (task != null) {
            task.cancel(true)
            loadTask = null
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: AddedEvent) {
        if (CoreApplication.getCurrentUserId() == userId) {
            scheduleHeaderUpdate()
        }
    }

    /**
     * For the own profile it reloads counters, adventures, wine club data, subscriptions,
     * onboarding and banners. Other profiles only refresh the header's unblock state when it has
     * changed. Both then queue the updated-vintages worker unless wines are loading or the
     * per-session flag is set.
     */
    final override fun onResume() {
        super.onResume()
        if (isOwnProfile()) {
            refreshRatingsSection()
            jobManager!!.addJobInBackground(UpdateMyWinesJob())
            val delayedRefresh = f1_2(this, 16)
            uiHandler.postDelayed(delayedRefresh, 1000L)
            // Same lock as the AdventureUpdatedEvent handler, so both reads of the manager's
            // lists never interleave.
            synchronized(this) {
                val manager = AdventureRepository.getInstance()
                val library = manager.filterCompleted(manager.userAdventures)
                val userManager = AdventureRepository.getInstance()
                updateAdventures(library, userManager.filterActive(userManager.userAdventures))
            }
            viewModel.wineClub.observe(this, SwitchingObserver(this, 3))
            viewModel.clubSubscription.observe(this, ClubSubscriptionObserver(this, 4))
            val profileViewModel = viewModel
            val sharedPreferences = profileViewModel.preferences
            val cacheKey = profileViewModel.wineClubKey
            // A cached club stored under the view model's key is posted at once, before the club
            // request below is sent.
            if (sharedPreferences.contains(cacheKey)) {
                val wineClubJson = sharedPreferences.getString(cacheKey, null)
                val club = profileViewModel.gson.fromJson(wineClubJson, WineClub::class.java) as WineClub
                profileViewModel.wineClub.postValue(club)
            }
            val countryCode = ApiClient.getCountryCode()
            val source: AcquisitionSource = AsyncExecutor.acquisitionSource
            @Suppress("UNCHECKED_CAST")
            val clubsCallback = WineClubCallback(profileViewModel) as retrofit2.Callback<List<WineClub>>
            profileViewModel.api.getWineClubs(countryCode, source).enqueue(clubsCallback)
            val subscriptionViewModel = viewModel
            xz.h_2.d(
                subscriptionViewModel.viewModelScope,
                null,
                null,
                PlusSubscriptionCoroutine(subscriptionViewModel, null),
                3
            )
            subscriptionViewModel.plusSubscription.observe(this, PlusSubscriptionObserver(this, 4))
            val viewModelPremiumHelper = viewModel.analytics
            if (viewModelPremiumHelper != null) {
                viewModelPremiumHelper.refresh()
            }
            val premiumViewModel = viewModel
            xz.h_2.d(
                premiumViewModel.viewModelScope,
                null,
                null,
                ProfilePremiumFetch(premiumViewModel, null),
                3
            )
            // Guests never see onboarding, so the row and bar are hidden and the flag is cleared.
            if (!ApiClient.isGuest()) {
                updateOnboardingState()
            } else {
                onboardingGroup!!.visibility = View.GONE
                onboardingProgressBar!!.visibility = View.GONE
                onboardingVisible = false
            }
            updateDecisionCards(null)
            if (!isSuperappHome()) {
                val offerViewModel = viewModel
                val plusOffer = offerViewModel.wineClubRepository
                if (plusOffer != null) {
                    xz.h_2.d(
                        offerViewModel.viewModelScope,
                        kotlinx.coroutines.Dispatchers.IO,
                        null,
                        PremiumPromptCoroutine2(offerViewModel, plusOffer, null),
                        2
                    )
                }
            }
        } else if (headerBinder!!.canUnblock != viewModel.isUserBlocked(userId)) {
            headerBinder!!.canUnblock = viewModel.isUserBlocked(userId)
            headerBinder!!.notifyChanged()
        }
        if (premiumHelper != null && activity != null) {
            isPremiumUser = premiumHelper!!.isPremium()
            // The worker is queued only while wines are not loading and the
            // "UPDATED_VINTAGES_REFRESH_PER_SESSION_DONE" flag is unset.
            if (!headerBinder!!.isLoadingWines &&
                !userPreferences!!.isFlagSet("UPDATED_VINTAGES_REFRESH_PER_SESSION_DONE")
            ) {
                LoadUpdatedVintagesWorker.enqueue(requireActivity(), null)
            }
        }
    }

    /**
     * Builds the card adapter with the header as its first section, because every later addSection
     * and bindUser call depends on it. The own profile then binds or fetches the user, requests
     * sponsored content once and adds the recent scans band. Other profiles always fetch remotely.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardsAdapter = StableIdAdapter()
        val header = ProfileAdapter(
            cardsAdapter,
            this,
            this,
            remoteConfig,
            preferences,
            viewModel.isUserBlocked(userId),
            eventTracker,
            premiumHelper,
            userPreferences
        )
        headerBinder = header
        cardsAdapter.addSection(header)
        profileCards.addItemDecoration(ProfileCardDecoration(context))
        profileCards.adapter = cardsAdapter
        val listener = touchListener
        if (listener != null) {
            profileCards.addOnItemTouchListener(listener)
        }
        decisionBanners.add(DecisionBannerAdapter(cardsAdapter, decisionAdHelper, premiumHelper!!, userPreferences!!))
        if (isOwnProfile()) {
            if (!isSuperappHome()) {
                viewModel.onboardingState.observe(viewLifecycleOwner, DispatchingObserver(this, 6))
            }
            // A user already stored locally is bound at once. Otherwise the progress overlay shows
            // while loadUserInfo fetches and then binds.
            user = DatabaseHelper.getUserDao2().load(userId)
            if (user == null) {
                progressBarContainer.visibility = View.VISIBLE
                loadUserInfo(true)
            } else {
                bindUser()
            }
            if (!hasRequestedDecisions) {
                hasRequestedDecisions = true
                decisionViewModel.decisionResponses.observe(viewLifecycleOwner, LiveDataObserver(this, 5))
                decisionViewModel.requestSponsoredContent(DecisionRequestBody.ZonePlacement.PROFILE, 2, null, true)
            }
            val band = RecentScansBandAdapter(cardsAdapter, activity, eventTracker)
            recentScansBand = band
            cardsAdapter.addSection(band)
        } else {
            // The privacy flag from the arguments goes to the header before the remote fetch.
            if (isPrivateProfile) {
                headerBinder!!.isPrivacyRestricted = true
            }
            loadUserInfo(true)
        }
    }

    /**
     * Repeats the adventure sync from onResume under the same monitor, for the current user's
     * profile only.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: AdventureUpdatedEvent) {
        if (CoreApplication.getCurrentUserId() == userId) {
            synchronized(this) {
                val manager = AdventureRepository.getInstance()
                val library = manager.filterCompleted(manager.userAdventures)
                val userManager = AdventureRepository.getInstance()
                updateAdventures(library, userManager.filterActive(userManager.userAdventures))
            }
        }
    }

    /**
     * Reloads the taste profile data, redraws the section, and hides the footer once styles exist.
     * The taste profile update handler below does the same.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: WinePreferenceUpdatedEvent) {
        val adapter = tasteProfileAdapter
        if (adapter != null) {
            adapter.loadData()
            tasteProfileAdapter!!.notifyChanged()
            refreshTasteProfileFooter()
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: TasteProfileUpdatedEvent) {
        val adapter = tasteProfileAdapter
        if (adapter != null) {
            adapter.loadData()
            tasteProfileAdapter!!.notifyChanged()
            refreshTasteProfileFooter()
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: VintagesChangedEvent) {
        if (CoreApplication.getCurrentUserId() == userId) {
            refreshRatingsSection()
        }
    }

    /**
     * Reloads the own profile's user info without rebinding. On the fallback path this only
     * schedules a header update.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: TokenHolder) {
        if (CoreApplication.getCurrentUserId() == userId) {
            loadUserInfo(false)
        }
    }

    /**
     * Matches each shown vintage to updated scans by local label id and re-reads the vintage and
     * its label scan, swallowing any exception. The band redraws only when both lists are
     * non-empty.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: LabelScansUpdatedEvent) {
        val vintages = recentVintages
        if (vintages != null && !vintages.isEmpty()) {
            val scans: List<LabelScan>? = event.labelScans
            if (scans != null && !scans.isEmpty()) {
                for (vintage in recentVintages!!) {
                    for (scan in event.labelScans) {
                        if (vintage.getLocal_label_id() == scan.getLocal_id().toLong()) {
                            try {
                                vintage.refresh()
                                if (vintage.getLabelScan() != null) {
                                    vintage.getLabelScan().refresh()
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
                val band = recentScansBand
                if (band != null) {
                    band.notifyChanged()
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: VintageSavedEvent) {
        if (CoreApplication.getCurrentUserId() == userId) {
            refreshRatingsSection()
        }
    }

    /**
     * Re-evaluates the onboarding row for the current user's own profile.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: PlaceholderThree) {
        if (CoreApplication.getCurrentUserId() == userId) {
            updateOnboardingState()
        }
    }
}
