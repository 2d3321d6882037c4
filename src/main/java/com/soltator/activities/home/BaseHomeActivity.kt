/*
 * Builds the shared base of the home screen: on creation it sets up consent, watches for app
 * updates, queues background work and opens dialogs, and it routes launch extras and deep links to
 * other screens. onCreate first gets the view model from the subclass and builds an
 * UpdateBannerController, which holds the home dialogs; most other methods fill or read its dialog
 * fields, and hasPendingChanges reports whether one is showing. Deep links reach handleDeepLink
 * from onCreate and onNewIntent, and for a new intent it merges matched extras into the current
 * intent. EventBus handlers on the main thread react to errors, tokens, prompts and top stories.
 */
package com.soltator.activities.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.facebook.FacebookSdk
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.messaging.FirebaseMessaging
import com.soltator.CoreApplication
import com.soltator.activities.BaseShoppingCartIconFragmentActivity
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.FindFriendsActivity
import com.soltator.activities.GuestUserSiSuActivity
import com.soltator.activities.MyWinesActivity
import com.soltator.activities.RedirectActivity
import com.soltator.activities.SiSuActivity
import com.soltator.activities.SplashActivity
import com.soltator.activities.WebViewActivity
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.dialogfragments.NetPromoterDialogFragment
import com.soltator.helpers.ActivityHelper
import com.soltator.helpers.ApiConfig
import com.soltator.helpers.CampaignManager
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.DidomiConsentChecker
import com.soltator.helpers.InterstitialAdManager
import com.soltator.helpers.LaunchExtrasHandler
import com.soltator.helpers.Navigation
import com.soltator.helpers.NetPromoterScoreCallback
import com.soltator.helpers.PushTokenListener
import com.soltator.helpers.ScanSource
import com.soltator.helpers.SignInGate
import com.soltator.helpers.UpdateBannerController
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.jsonModels.ImproveAdrTweakConfig
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.retrofit.ApiClient
import com.soltator.settings.SettingsActivity
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.DownloadPriceAvailabilityWorker
import com.soltator.workers.FetchAdrJsonWorker
import com.soltator.workers.FetchSponsoredWineriesWorker
import com.soltator.workers.LoadCompetitionsWorker
import com.soltator.workers.LoadPriceRangeWorker
import com.soltator.workers.LoadUserNotificationsPreferencesWorker
import com.soltator.workers.LoadUserNotificationsWorker
import com.soltator.workers.LoadWineCriticsWorker
import app.defaults.UserHelper
import app.analytics.AnalyticsTracker
import app.callbacks5.OnFileReadyListener
import app.callbacks5.PendingChangesChecker
import reporting.ErrorReporter
import database.DatabaseHelper
import deeplink.DeepLinkDefinition
import deeplink.DeepLinkMatcher
import app.deeplink.DeepLinkRouter
import app.deeplink.PatternDeepLinkRouter
import app.home2.HomeAnnouncementListener
import dialogs.CreatePasswordDialog
import dialogs.GuestAccountAlertDialog
import app.home2.HomeGuestBannerListener
import app.home2.HomeLoginPopupListener
import dialogs.MergeSuccessDialog
import app.events.ErrorMessageEvent
import events.NetPromoterBanner
import app.events.NetPromoterPromptEvent
import app.events.TokenHolder
import app.events.TopStoriesEvent
import app.feed.TopStoriesAdapter
import app.viewmodels.BaseViewModel
import homestate.HomeEvent
import io.didomi.sdk.Didomi
import app.jobs.NetPromoterJob
import app.jobs.UpdateMyWinesJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import refresh.HomeRefreshListeners
import app.premium2.PlusSubscriptionUseCase
import app.premium2.PlusSubscriptionUseCase.Companion.refreshInBackground
import app.data.repo.PlusSubscriptionRepositoryImpl
import app.cache.RawImageCacheTask
import soltator.web.app.R
import app.work.WorkRequestBuilder
import java.io.File
import java.io.Serializable
import java.util.Objects

/**
 * Subclasses supply the view model, views, content refresh and item count handling.
 * appUpdateManager and soltatorInterstitialManager are lateinit and read in onCreate, yet nothing
 * here assigns them, so they must hold values before onCreate reaches them, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
abstract class BaseHomeActivity : BaseShoppingCartIconFragmentActivity(), PendingChangesChecker {
    companion object {
        /**
         * Log tag used when opening the store page fails in the error-message handler.
         */
        const val TAG = "BaseHomeActivity"
        /** The tab the home screen opens on when the launch names none. */
        const val DEFAULT_TAB = 0
    }

    /** Whether the signed-in session's access token is at hand. */
    val isMainTokenAvailable: Boolean
        get() = ApiClient.oAuth.accessToken != null

    /**
     * Queried for an already downloaded update in onCreate and onResume; it carries updateListener
     * only between onStart and onStop.
     */
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Only its pendingSponsoredWineriesFetch flag is used here; onCreate clears it and queues the
     * sponsored wineries fetch once.
     */
    lateinit var soltatorInterstitialManager: InterstitialAdManager
    /**
     * Set by the first onStop that runs the app-launch campaign check, so that check and its
     * observer happen once per activity instance; onDestroy resets it.
     */
    private var appLaunchTracked = false

    /**
     * Manager for showing banners at HomeActivity
     */
    lateinit var dialogManager: UpdateBannerController
    /**
     * Assigned from createViewModel as the first step of onCreate after super; observers,
     * refreshes and event handlers all read it, so nothing may touch it earlier.
     */
    lateinit var viewModel: BaseViewModel
    /**
     * Evaluated only when onResume first needs it, and then cached for this instance, so a later
     * change of the tweak is not seen until the activity is recreated.
     */
    private val advertiserIdCheck by lazy {
        analysis.isTweakOnStrict(ConfigKey.facebook_advertiser_id)
    }
    /**
     * Stays true until an onResume finds Didomi ready, so the consent check repeats on every
     * resume until it succeeds once.
     */
    private var firstAdvertiserIdCheck = true
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started; the empty callback means the grant or denial is not acted on here.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    /**
     * Active only while registered, from onStart to onStop. dialogManager is set in onCreate,
     * which runs before onStart, so the lateinit is filled by the time this fires.
     */
    private val updateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            dialogManager.showUpdateDownloaded(isFinishing, appUpdateManager)
        }
    }

    /**
     * Called once at the start of onCreate; the result is kept in viewModel.
     */
    abstract fun createViewModel(): BaseViewModel

    /** Sets up the screen's views; run again when the market settings change. */
    abstract fun initViews()

    /**
     * onCreate adds a lambda calling this to the shared HomeRefreshListeners list; the TokenHolder
     * handler and onDestroy clear that whole list.
     */
    abstract fun refreshContent()

    /**
     * Receives the number of new stories counted from a NetPromoterBanner event's top stories.
     */
    abstract fun onItemCountChanged(itemCount: Int)

    /** Opens the campaign that the view model holds for display as a take-over screen. */
    open fun showCampaignTakeOver() {
        // Returns without action while campaignDisplay holds no value. The observer added in
        // onStop calls this on each posted campaign.
        val campaign = viewModel.campaignDisplay.value ?: return
        // The campaign is wrapped in Result.Success so the listener takes the same path as a
        // successful fetch.
        app.home2.HomeCampaignListener(this).invoke(com.soltator.helpers.Result.Success(campaign))
    }

    /**
     * True when any of seven dialogs held by dialogManager is showing. A dialog that was never
     * built is null, and the "== true" comparison turns that null into false. For the net promoter
     * entry the fragment's inner dialog is checked, so a fragment whose dialog is not yet created
     * also counts as not showing.
     */
    override fun hasPendingChanges(): Boolean {
        val manager = dialogManager

        // Check if any dialog is currently showing
        val hasUpdateDialog = manager.updateDialog?.isShowing == true
        val hasUpdateFlowFragmentDialog = manager.updateFlowDialog?.isShowing == true
        val hasNetPromoterDialog = manager.netPromoterDialog?.dialog?.isShowing == true
        val hasLoginPopup = manager.loginPopup?.isShowing == true
        val hasMergePopup = manager.mergePopup?.isShowing == true
        val hasMergeSuccess = manager.mergeSuccessDialog?.isShowing == true
        val hasGuestAlert = manager.guestAlertDialog?.isShowing == true

        return hasUpdateDialog || hasUpdateFlowFragmentDialog || hasNetPromoterDialog ||
                hasLoginPopup || hasMergePopup || hasMergeSuccess || hasGuestAlert
    }

    override fun onResume() {
        super.onResume()

        // Errors from Didomi or the Facebook SDK are reported and do not stop the rest of
        // onResume; firstAdvertiserIdCheck then stays true, so the check runs again on the next
        // resume.
        try {
            if (firstAdvertiserIdCheck && advertiserIdCheck) {
                if (Didomi.getInstance().isReady()) {
                    // isUserLogged is true when at least one consent purpose is enabled; it is not
                    // taken from the sign-in state.
                    val isUserLogged = Didomi.getInstance().userStatus.purposes.consent.enabled.isNotEmpty()
                    FacebookSdk.setAdvertiserIDCollectionEnabled(isUserLogged)
                    tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.FACEBOOK_ADVERTISING_ID, "status", isUserLogged)
                    // Cleared only on this path, after Didomi was ready and the setting was
                    // applied and tracked.
                    firstAdvertiserIdCheck = false
                }
            }
        } catch (e: Exception) {
            ErrorReporter.getInstance().report(e)
        }
        // Re-initialised on every resume, not only on creation.
        ApiConfig.getInstance().init(baseContext)

        // updateListener is removed in onStop, so this query catches an update that finished
        // downloading while the activity was stopped.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                dialogManager.showUpdateDownloaded(isFinishing, appUpdateManager)
            }
        }

        // Check redirect
        val sp = kvs
        val redirectType = sp.getString("REDIRECT_TYPE", "")
        if (redirectType != null && redirectType.isNotBlank()) {
            val redirectVal = sp.getString("REDIRECT_VAL", "")
            if (redirectType == "REDIRECT_TYPE_COMMENT_LIKE" || redirectType == "deeplinked_stream") {
                try {
                    // A value that is not a number, such as a blank string, makes toLong throw
                    // NumberFormatException; the catch below swallows it, so no screen opens, but
                    // the keys are still cleared.
                    val commentId = redirectVal?.toLong()
                    val intent = Intent(this, CommentFeedActivity::class.java)
                    intent.putExtra("activity_id", commentId)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                } catch (e: Exception) {
                    // Not the number
                }
            }
            // putObject takes the value first and the key second, as elsewhere in this class; an
            // empty string counts as blank for the check above.
            sp.putObject("", "REDIRECT_TYPE")
            sp.putObject("", "REDIRECT_VAL")
        }
        // Rebuilds the options menu on every resume.
        invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: dialogs, observers and refreshes below all use viewModel.
        viewModel = createViewModel()

        // Built before handleDeepLink and the update checks, which put their dialogs into it.
        dialogManager = UpdateBannerController(this, tracker)

        try {
            // The stored flag is read before it is overwritten below, so a change of the "consent"
            // tweak only affects the next onCreate.
            if (kvs.getBoolean("is_didomi_tweak_on", false)) {
                if (DidomiConsentChecker.shouldSetupUi(billing, kvs)) {
                    Didomi.getInstance().setupUI(this)
                }
            }
            // Stores true only for the exact, case-sensitive string "on"; the premium check in
            // handleLaunchExtras ignores case.
            kvs.putObject("on" == analysis.getString("consent"), "is_didomi_tweak_on")
        } catch (e: Exception) {
            // Removing the key makes later reads fall back to the default false.
            kvs.remove("is_didomi_tweak_on")
            ErrorReporter.getInstance().report(e)
        }

        // Same downloaded-update check as in onResume, made here on creation.
        val updateInfoTask = appUpdateManager.appUpdateInfo
        updateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                dialogManager.showUpdateDownloaded(isFinishing, appUpdateManager)
            }
        }

        // fromNewIntent is false for the launching intent, so handleDeepLink may forward the link
        // to RedirectActivity but does not merge matched extras or start a matched target.
        handleDeepLink(intent.data, false)

        // The flag is cleared before queueing, so one request to fetch leads to one queued worker.
        if (soltatorInterstitialManager.pendingSponsoredWineriesFetch) {
            soltatorInterstitialManager.pendingSponsoredWineriesFetch = false
            ConnectedWorker.enqueueReplace("queue_sponsored_wineries", FetchSponsoredWineriesWorker::class.java)
        }

        // Only the second element of the pair, the parsed config, is used.
        val tweakPair = analysis.getPair(ImproveAdrTweakConfig::class.java, "improve_adr")
        val config = tweakPair?.second
        if (config != null) {
            val url = config.url
            // A null or empty url skips the fetch altogether.
            if (url != null && url.length > 0) {
                System.currentTimeMillis()
                val workRequest = WorkRequestBuilder(FetchAdrJsonWorker::class.java).apply {
                    setWorkName("fetch_adr_json")
                    putKeyedValue(url, "url")
                }.build()

                // The unique-work name is the request's first tag, and ExistingWorkPolicy.REPLACE
                // cancels any pending or running work under that name in favour of this request.
                WorkManager.getInstance(this)
                    .beginUniqueWork(workRequest.tags.elementAt(0), ExistingWorkPolicy.REPLACE, workRequest)
                    .enqueue()
            }
        }

        // Passes false here; the TokenHolder handler queues it again with true once an access
        // token exists.
        LoadPriceRangeWorker.enqueuePriceRange(false)
        ConnectedWorker.enqueueReplace("LoadWineCriticsWorker", LoadWineCriticsWorker::class.java)
        ConnectedWorker.enqueueReplace("LoadCompetitionsWorker", LoadCompetitionsWorker::class.java)
        // Only for a stored user id above zero; guests with id 0 get none of this user work.
        if (UserHelper.getUserId(kvs) > 0L) {
            // A stored push token is sent straight away; otherwise Firebase is asked for the token
            // and PushTokenListener receives it.
            if (kvs.getString("push_token", null) != null) {
                ApiClient.sendPushToken(kvs.getString("push_token", null))
            } else {
                FirebaseMessaging.getInstance().token.addOnSuccessListener(PushTokenListener(sharedPreferences))
            }
            ConnectedWorker.enqueueReplace("LoadUserNotificationsWorker", LoadUserNotificationsWorker::class.java)
            System.currentTimeMillis()
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val preferencesRequest = OneTimeWorkRequest.Builder(LoadUserNotificationsPreferencesWorker::class.java)
                .setConstraints(constraints)
                .setInputData(Data.Builder().build())
                .addTag("LoadUserNotificationsPreferencesWorker")
                .build()
            // Unlike the REPLACE above, ExistingWorkPolicy.APPEND chains this request after any
            // unfinished work with the same name instead of cancelling it.
            WorkManager.getInstance(this)
                .beginUniqueWork(preferencesRequest.tags.elementAt(0), ExistingWorkPolicy.APPEND, preferencesRequest)
                .enqueue()
        }

        // Observed with this activity as owner, so events are delivered only while it is at least
        // started.
        viewModel.homeEvents.observe(this) { event ->
            if (event is HomeEvent.ShowDarkModeAlert) {
                dialogManager.showDarkModeAlert()
            }
        }
        // An announcement fetched by the view model opens its screen (HomeAnnouncementListener).
        viewModel.pageState.observe(this) { event -> event?.let(HomeAnnouncementListener(this)) }
        // Each refresh runs in its own coroutine in viewModelScope, which is tied to the view
        // model's lifetime, not to this activity's callbacks.
        val startupViewModel = viewModel
        startupViewModel.viewModelScope.launch { startupViewModel.refreshUserData() }
        val marketViewModel = viewModel
        marketViewModel.viewModelScope.launch { marketViewModel.refreshMarketData() }

        val darkModeViewModel = viewModel
        val configuration = resources.configuration
        val darkModeHelper = darkModeViewModel.darkModeHelper
        // Compares only the night bits of uiMode, so the check ignores the other mode flags.
        val isNightMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val showDarkModeAlert: Boolean
        // The "dark_mode_alert" key defaults to true and is set to false when the alert is
        // scheduled, so the alert appears on the first night-mode launch and never again.
        if (isNightMode && darkModeHelper.kvs.getBoolean("dark_mode_alert", true)) {
            darkModeHelper.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "Dark mode popup")
            darkModeHelper.kvs.putObject(false, "dark_mode_alert")
            // Theme option index derived from the current default night mode
            darkModeHelper.themeIndex = when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_NO -> 2
                AppCompatDelegate.MODE_NIGHT_YES -> 1
                else -> 0
            }
            showDarkModeAlert = true
        } else {
            showDarkModeAlert = false
        }
        if (showDarkModeAlert) {
            // Posted instead of shown directly; the homeEvents observer above receives it on the
            // main thread and calls showDarkModeAlert.
            darkModeViewModel.homeEvents.postValue(HomeEvent.ShowDarkModeAlert)
        }

        val appLaunchCount = kvs.getIntValue("app_launch_count")
        val myWinesCount = kvs.getIntValue("my_wines_count")
        // Both bounds matter: 4 launches with 3 wines asks, while 3 launches never do, since the
        // launch count must be strictly above 3.
        val shouldAskForNotifications = appLaunchCount > 3 && myWinesCount >= 3
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                // With no else branch, a permission that is not granted and a user who does not
                // yet qualify lead to no request.
                ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    // Permission granted
                }
                shouldAskForNotifications -> {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }

        // The list is shared, and onDestroy and the TokenHolder handler clear it whole, not just
        // this entry.
        HomeRefreshListeners.listeners.add { refreshContent() }
        jobManager.addJobInBackground(UpdateMyWinesJob())

        // The key defaults to true, so only an explicitly stored false sends the user to
        // SiSuActivity with the MergeAccountsFragment destination.
        if (!kvs.getBoolean("MERGE_POPUP_SELECTION_CONFIRMED", true)) {
            val nextPageData =
                    Intent(this, SiSuActivity::class.java)
                            .also {
                                it.putExtra(
                                        "NEXT_PAGE_DATA", Navigation.Destination.MergeAccountsFragment
                                )
                            }
            this.startActivity(
                    nextPageData
            )
        }

        // Show the guest alert only if it was not shown before and not in the current session
        if (!UserHelper.hasPersonalEmail() &&
            !kvs.getBoolean("GUEST_USER_SISU_FIRST_REMINDER_SHOWN", false) &&
            !kvs.getBoolean("GUEST_USER_SISU_REMINDER_PER_SESSION_SHOWN", false)) {

            // The alert is built and shown only when dialogManager holds no guest dialog yet; the
            // flags and the tracking below run either way.
            if (dialogManager.guestAlertDialog == null) {
                val manager = dialogManager
                if (manager.guestAlertDialog == null) {
                    manager.guestAlertDialog = GuestAccountAlertDialog(manager.context, HomeGuestBannerListener(this))
                }
                dialogManager.guestAlertDialog?.show()
            }

            // With both flags set this branch stops running; showGuestAccountAlert checks only the
            // per-session flag.
            kvs.putObject(true, "GUEST_USER_SISU_FIRST_REMINDER_SHOWN")
            kvs.putObject(true, "GUEST_USER_SISU_REMINDER_PER_SESSION_SHOWN")
            tracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.App_Banner_Show,
                "Banner",
                "Guest account alert"
            )
        }
    }

    override fun onDestroy() {
        // Clears the whole shared list, including entries that other holders may have added.
        HomeRefreshListeners.listeners.clear()
        appLaunchTracked = false
        super.onDestroy()
    }

    /**
     * EventBus calls this on the main thread, so the dialog is built and shown there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(errorMsg: ErrorMessageEvent) {
        val manager = dialogManager
        // Opens the app's store page, built from packageName; failures are logged and reported
        // instead of thrown.
        val updateAction = object : UpdateBannerController.UpdateAction {
            override fun onRestart() {
                try {
                    val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    startActivity(marketIntent)
                } catch (e: Exception) {
                    Log.e(TAG, e.localizedMessage)
                    ErrorReporter.getInstance().report(e)
                }
            }
        }
        val errorMessage = errorMsg.errorMessage
        // The dialog is built only when none exists, so its message comes from the event that
        // created it; later events only show it again.
        if (manager.updateDialog == null) {
            val builder = AlertDialog.Builder(manager.context)
            builder.setMessage(errorMessage)
            // The neutral OK button has a null listener and only dismisses; the positive button
            // opens the store page.
            builder.setNeutralButton(android.R.string.ok, null)
            manager.updateDialog = builder
                .setPositiveButton(R.string.update_now) { _, _ -> updateAction.onRestart() }
                .create()
        }
        val updateDialog = manager.updateDialog
        // Skips show when already visible, so repeated events do not stack calls.
        if (updateDialog != null && !updateDialog.isShowing) {
            // Show the dialog if it's not already showing
            manager.updateDialog?.show()
        }
    }

    /**
     * setIntent makes later reads of intent, in handleDeepLink and onStop, see this new intent;
     * fromNewIntent true lets handleDeepLink merge matched extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Objects.toString(intent)
        setIntent(intent)
        handleDeepLink(intent?.data, true)
    }

    /**
     * The first matching key wins, in this order: logout, scan_mode, show_my_wines,
     * show_add_friends, show_settings, winelist_showcase, then last_scanned_vintage or
     * last_rated_wine. For example, extras holding both scan_mode and show_settings open only the
     * camera.
     */
    open fun handleLaunchExtras(extras: Bundle?) {
        Objects.toString(extras)
        if (extras == null) {
            return
        }
        LaunchExtrasHandler(extras, this, kvs, jobManager)

        val result: LaunchExtrasHandler.Result?
        if (extras.getBoolean("logout", false)) {
            result = LaunchExtrasHandler.Result(Intent(this, SiSuActivity::class.java), LaunchExtrasHandler.Action.Logout)
        } else if (extras.containsKey("scan_mode")) {
            val scanMode = extras.getString("scan_mode")
            val scanIntent = Intent(this, SmartCameraScannerActivity::class.java)
            scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            scanIntent.putExtra("scan_mode", scanMode)
            // The casts pick the nullable String and Serializable overloads of putExtra.
            scanIntent.putExtra("from", null as String?)
            scanIntent.putExtra("high_res_image", null as Serializable?)
            result = LaunchExtrasHandler.Result(scanIntent, LaunchExtrasHandler.Action.ShowCamera)
        } else if (extras.containsKey("show_my_wines")) {
            jobManager?.addJobInBackground(UpdateMyWinesJob())
            result = LaunchExtrasHandler.Result(Intent(this, MyWinesActivity::class.java), LaunchExtrasHandler.Action.ShowMyWines)
        } else if (extras.containsKey("show_add_friends")) {
            if (!kvs.getBoolean("profile_modified", false)) {
                val guestIntent = Intent(this, GuestUserSiSuActivity::class.java)
                guestIntent.putExtra("IS_ANONYMOUS_USER_SISU", true)
                result = LaunchExtrasHandler.Result(guestIntent, LaunchExtrasHandler.Action.ShowGuestUserSISU)
            } else {
                result = LaunchExtrasHandler.Result(Intent(this, FindFriendsActivity::class.java), LaunchExtrasHandler.Action.ShowAddFriends)
            }
        } else if (extras.containsKey("show_settings")) {
            val settingsIntent = Intent(this, SettingsActivity::class.java)
            settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            result = LaunchExtrasHandler.Result(settingsIntent, LaunchExtrasHandler.Action.ShowSettings)
        } else if (extras.containsKey("winelist_showcase")) {
            result = LaunchExtrasHandler.Result(null, LaunchExtrasHandler.Action.WineListShowCase)
        } else if (!extras.containsKey("last_scanned_vintage") && !extras.containsKey("last_rated_wine")) {
            result = null
        } else {
            result = LaunchExtrasHandler.Result(null, LaunchExtrasHandler.Action.LastScannedVintage)
        }

        if (result != null) {
            val launchIntent = result.intent
            // Handle the intent first to support logout
            if (result.action == LaunchExtrasHandler.Action.Logout) {
                if (launchIntent != null) {
                    startActivity(launchIntent)
                }
                finish()
                // Don't need to read the other extras since the user will be logged out
                return
            }

            when (result.action) {
                LaunchExtrasHandler.Action.WineListShowCase -> {
                    // The scanner starts from onImageReady, which is handed to RawImageCacheTask
                    // along with the demo file in cacheDir.
                    val demoImage = File(cacheDir, "demoWinelistFull.webp")
                    val onImageReady = OnFileReadyListener {
                        // The winelist_showcase branch is reached only when scan_mode is absent,
                        // since scan_mode is tested earlier, so this reads null.
                        val scanMode = extras.getString("scan_mode")
                        val scanIntent = Intent(this, SmartCameraScannerActivity::class.java)
                        scanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        scanIntent.putExtra("scan_mode", scanMode)
                        scanIntent.putExtra("from", "AboutWineListScannerActivity")
                        scanIntent.putExtra("high_res_image", demoImage)
                        startActivity(scanIntent)
                    }
                    RawImageCacheTask(this, onImageReady).execute(demoImage)
                }
                LaunchExtrasHandler.Action.LastScannedVintage -> {
                    // When both keys are present, last_scanned_vintage wins and the query needs a
                    // scan time; otherwise it needs a review id.
                    val property = if (extras.containsKey("last_scanned_vintage")) {
                        UserVintageDao.Properties.Scanned_at
                    } else {
                        UserVintageDao.Properties.Review_id
                    }
                    // Picks the current user's newest row by Created_at that has the chosen
                    // property set, limited to one row.
                    val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                    queryBuilder.where(
                        UserVintageDao.Properties.User_id.eq(UserHelper.getUserId(kvs)),
                        property.isNotNull
                    )
                    val userVintage: UserVintage? = queryBuilder
                        .orderDesc(UserVintageDao.Properties.Created_at)
                        .limit(1)
                        .unique()
                    // With no such row, or one lacking a vintage_id, My Wines opens instead.
                    if (userVintage != null && userVintage.vintage_id != null) {
                        VintageDetailsIntentBuilder(this).apply {
                            setUserVintage(userVintage)
                            fromScreen = ScanSource.DEEP_LINK
                            launch()
                        }
                    } else {
                        startActivity(Intent(this, MyWinesActivity::class.java))
                    }
                }
                else -> {
                    if (launchIntent != null) {
                        startActivity(launchIntent)
                    }
                }
            }
        }

        // Needs both the extra and the "soltator_premium" tweak equal to "on", ignoring case. A perk
        // opens its specific sign-up screen.
        if (extras.getBoolean("open_premium_sign_up_flow", false) &&
            "on".equals(analysis.getString("soltator_premium"), ignoreCase = true)) {
            // For a "/premium/signup/" link, handleDeepLink stores the link's last path segment
            // under this key.
            val perk = extras.getString("open_premium_sign_up_flow_perk", null)
            if (perk != null) {
                SignInGate.runIfSignedIn(this) {
                    ActivityHelper.launchPremiumSignUp(this, perk)
                }
            } else {
                SignInGate.runIfSignedIn(this) {
                    ActivityHelper.launchPremiums(this)
                }
            }
        }
    }

    /**
     * Decides from the net promoter prompt held by NetPromoterJob whether to show the rating
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TopStoriesEvent?) {
        Objects.toString(event)
        var canRate = false
        val loggedIn = ApiClient.isLoggedIn()
        val prompt = NetPromoterJob.netPromoterPrompt
        if (prompt != null) {
            // A prompt may show when it allows rating or has no ask_again_at; otherwise its time
            // in milliseconds is saved under "ask_again_at" in the global preferences and nothing
            // shows.
            if (prompt.can_rate || prompt.ask_again_at == null) {
                canRate = true
            } else {
                CoreApplication.getGlobalSharedPreferences().edit().putLong("ask_again_at", prompt.ask_again_at.time).apply()
            }
        }

        // Shown only when ApiClient reports no logged-in user.
        if (canRate && !loggedIn) {
            val manager = dialogManager
            val fragmentManager = supportFragmentManager
            // The tag lookup keeps a second dialog fragment from stacking on one already added.
            if (fragmentManager.findFragmentByTag("NetPromoterDialog") == null) {
                val transaction = fragmentManager.beginTransaction()
                val fragment = NetPromoterDialogFragment()
                fragment.arguments = Bundle()
                manager.netPromoterDialog = fragment
                // Clearing the reference on the fragment's callback stops hasPendingChanges from
                // reporting the closed dialog.
                fragment.listener = { dialogManager.netPromoterDialog = null }
                fragment.show(transaction, "NetPromoterDialog")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NetPromoterPromptEvent) {
        val vm = viewModel
        val promoterScoreState = vm.rateAppPrompt
        // Both flags are cleared right after enqueueing, before any response, so repeated events
        // send one request.
        if (promoterScoreState.pending) {
            vm.api.getPromoterScore().enqueue(NetPromoterScoreCallback(vm.keyValueStore))
            promoterScoreState.enabled = false
            promoterScoreState.pending = false
        }
    }

    /**
     * Runs only once an access token exists; without one the event changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(tokenHolder: TokenHolder) {
        if (isMainTokenAvailable) {
            ConnectedWorker.enqueueReplace("DownloadPriceAvailabilityWorker", DownloadPriceAvailabilityWorker::class.java)
            // Clears the shared refresh list, including the refreshContent entry that onCreate
            // added.
            HomeRefreshListeners.listeners.clear()
            LoadPriceRangeWorker.enqueuePriceRange(true)
            val vm = viewModel
            val ioDispatcher = Dispatchers.IO
            // The repository and the background refresh both use the IO dispatcher.
            val repositoryImpl = PlusSubscriptionRepositoryImpl(vm.api, ioDispatcher)
            PlusSubscriptionUseCase(repositoryImpl, vm.keyValueStore).refreshInBackground(ioDispatcher)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(netPromoterBanner: NetPromoterBanner) {
        // The count from TopStoriesAdapter is passed to the subclass.
        onItemCountChanged(TopStoriesAdapter.countNewStories(netPromoterBanner.topStories))
    }

    /**
     * Runs in this order: a logout extra, forwarding to RedirectActivity, sending users with no
     * loaded user to splash or sign-in, the marker dialogs, then pattern matching, whose extras
     * and target are applied only for a new intent.
     */
    fun handleDeepLink(deepLink: Uri?, fromNewIntent: Boolean) {
        Objects.toString(deepLink)
        // A logout extra in the current intent wins over any link and applies even when deepLink
        // is null.
        val extras = intent.extras ?: Bundle()
        if (extras.getBoolean("logout", false)) {
            startActivity(Intent(this, SiSuActivity::class.java))
            finish()
            return
        }
        if (deepLink != null) {
            // Both callers pass intent.data, so reading intent.data here sees the same link;
            // "vivinobackdoor" links and new intents are not forwarded, while the rest of the
            // method still runs.
            val isScheme = "vivinobackdoor" == intent.data?.scheme
            if (!isScheme && !fromNewIntent) {
                val parsedUri = intent.data
                if (parsedUri != null) {
                    val parseRealUrl = Intent(this, RedirectActivity::class.java)
                    parseRealUrl.data = parsedUri
                    startActivity(parseRealUrl)
                }
            }
            // With no loaded user, a stored non-zero id goes to SplashActivity and id 0 to
            // SiSuActivity; both carry the link, clear the task, and this activity finishes and
            // returns.
            if (UserHelper.loadCurrentUser() == null) {
                if (UserHelper.getUserId(kvs) != 0L) {
                    val splashIntent = Intent(this, SplashActivity::class.java)
                    splashIntent.data = deepLink
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    startActivity(splashIntent)
                } else {
                    val splashIntent = Intent(this, SiSuActivity::class.java)
                    splashIntent.data = deepLink
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    startActivity(splashIntent)
                }
                supportFinishAfterTransition()
                return
            }
            // These substring checks are independent, so a link containing several markers
            // triggers each of them.
            if (deepLink.toString().contains("sisu_create_password")) {
                val manager = dialogManager
                if (manager.loginPopup == null) {
                    manager.loginPopup = CreatePasswordDialog(manager.context) {
                        HomeLoginPopupListener(this).onAction()
                    }
                }
                manager.loginPopup?.show()
                tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_MAGIC_POST_LOGIN_POPUP)
            }
            if (deepLink.toString().contains("MERGE_USERS_SUCCESS")) {
                dialogManager.guestAlertDialog?.dismiss()
                val manager = dialogManager
                if (manager.mergeSuccessDialog == null) {
                    manager.mergeSuccessDialog = MergeSuccessDialog(manager.context) {
                        dialogManager.mergeSuccessDialog?.dismiss()
                    }
                }
                manager.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.App_Banner_Show, "Banner", "Successful merge alert")
                manager.mergeSuccessDialog?.show()
            }
            if (deepLink.toString().contains("GUEST_USER_SIGNUP_SUCCESS")) {
                dialogManager.guestAlertDialog?.dismiss()

                // Written to the current intent so that later reads of its extras see tab 4.
                intent.putExtra("show_tab", 4)

                val mergeSuccessDialog = getString(R.string.guest_user_signup_success_dialog)
                val dialog = CustomGenericBannerDialog(this, mergeSuccessDialog, CustomGenericBannerDialog.BannerLevel.INFO)
                dialog.show()
            }

            // Built on every call; both patterns give the same bundle, tab 4 plus the premium
            // sign-up flag.
            val premiumSignupDeepLink = PatternDeepLinkRouter()
            val premiumDefinitions = listOf(
                DeepLinkDefinition(
                    pattern = "/premium/signup",
                    bundle = bundleOf(
                        "show_tab" to 4,
                        "open_premium_sign_up_flow" to true
                    )
                ),
                DeepLinkDefinition(
                    pattern = "/premium/redeem",
                    bundle = bundleOf(
                        "show_tab" to 4,
                        "open_premium_sign_up_flow" to true
                    )
                ),
            )
            for (definition in premiumDefinitions) {
                premiumSignupDeepLink.definitions.add(definition)
            }

            val inbox = listOf<DeepLinkMatcher>(DeepLinkRouter(), premiumSignupDeepLink)
            // DeepLinkRouter is tried first, and the first non-null match wins.
            val deepLinkMatched = inbox.firstNotNullOfOrNull { component -> component.match(this.intent.data) }

            // Activity is already running, let's check the deep-link
            if (fromNewIntent) {
                // Intent.getExtras returns a copy, so the merged values reach the intent only
                // through replaceExtras below.
                val extrasToAppend = this.intent.extras ?: Bundle(0)
                deepLinkMatched?.bundle?.let { bundle ->
                    extrasToAppend.putAll(bundle)
                }

                val activityClass = deepLinkMatched?.action
                if (activityClass != null) {
                    val targetIntent = Intent(this, activityClass)
                    targetIntent.data = this.intent.data
                    // Copies the extras the intent held before the merge, since replaceExtras runs
                    // later, so the matched bundle is not passed to the target.
                    targetIntent.putExtras(this.intent)
                    if (activityClass == WebViewActivity::class.java) {
                        val webData = targetIntent.data
                        if (webData != null) {
                            targetIntent.putExtra("web_url", webData.toString())
                        }
                    }
                    startActivity(targetIntent)
                }

                // The trailing slash is required: a link ending in "/premium/signup/abc" stores
                // perk "abc", while one ending in "/premium/signup" stores none and the generic
                // premium screen is used.
                val isSignupLink = this.intent.data?.toString()?.contains("/premium/signup/") == true
                if (isSignupLink) {
                    extrasToAppend.putString("open_premium_sign_up_flow_perk", this.intent.data?.lastPathSegment)
                }

                extrasToAppend.toString()
                // From here on, reads of intent see the merged extras, such as onStop's
                // "open_premium_sign_up_flow" check.
                this.intent.replaceExtras(extrasToAppend)
                Objects.toString(this.intent.extras)
            }
        }
    }

    /**
     * Logs out on the server (a test entry of the menu). Only with showResult does a toast tell
     * how it went.
     */
    fun resetSession(showResult: Boolean) {
        // Retrofit calls onResponse for any HTTP response, error codes included, so the success
        // toast means only that the server answered.
        api.logout().enqueue(object : retrofit2.Callback<Void> {
            override fun onResponse(call: retrofit2.Call<Void>, response: retrofit2.Response<Void>) {
                if (showResult) {
                    CoreApplication.showToast("action_expire_access_and_refresh_token success!")
                }
            }

            override fun onFailure(call: retrofit2.Call<Void>, t: Throwable) {
                if (showResult) {
                    CoreApplication.showToast("action_expire_access_and_refresh_token failure!")
                }
            }
        })
    }

    /**
     * Unlike onCreate, only the per-session flag is checked, so the alert can return in a new
     * session after the first reminder.
     */
    fun showGuestAccountAlert() {
        // Guard: if a registered user with personal email is logged in, don't show guest alert
        if (UserHelper.hasPersonalEmail()) {
            return
        }

        // Check if the guest account alert has already been shown as a per-session reminder
        if (!kvs.getBoolean("GUEST_USER_SISU_REMINDER_PER_SESSION_SHOWN", false)) {
            // Show the guest account alert
            if (dialogManager.guestAlertDialog == null) {
                // The alert is built and shown only when dialogManager holds no guest dialog; the
                // flag and tracking below run either way.
                val manager = dialogManager
                if (manager.guestAlertDialog == null) {
                    manager.guestAlertDialog = GuestAccountAlertDialog(manager.context, HomeGuestBannerListener(this))
                }
                dialogManager.guestAlertDialog?.show()
            }

            // Mark the alert as shown in the current session to prevent it from showing again
            kvs.putObject(true, "GUEST_USER_SISU_REMINDER_PER_SESSION_SHOWN")

            tracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.App_Banner_Show,
                "Banner",
                "Guest account alert"
            )
        }
    }

    /**
     * Dismisses the create-password popup on pause; loginPopup keeps the object, so a later
     * "sisu_create_password" link shows it again.
     */
    override fun onPause() {
        super.onPause()
        val manager = dialogManager
        if (manager.loginPopup?.isShowing == true) {
            manager.loginPopup?.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so updateListener gets install states only while
        // the activity is visible.
        appUpdateManager.registerListener(updateListener)
    }

    override fun onStop() {
        super.onStop()

        appUpdateManager.unregisterListener(updateListener)

        val homeViewModel = viewModel
        // Created lazily here, before the premium early return, so campaignHelper exists whether
        // or not the campaign check runs.
        if (homeViewModel.campaignHelper == null) {
            homeViewModel.campaignHelper = CampaignManager(homeViewModel.api, homeViewModel.keyValueStore)
        }

        // Skip when stopping for the premium sign-up flow
        if (intent.getBooleanExtra("open_premium_sign_up_flow", false)) {
            intent.putExtra("open_premium_sign_up_flow", false)
            return
        }

        // Once appLaunchTracked is set, later stops skip this, so the "app_launch" check and its
        // observer are set up once per instance.
        if (!appLaunchTracked) {
            val vm = viewModel
            val campaignTypes = listOf(ContentWidget.CampaignType.editorial_card_take_over)
            // Asks only for editorial card take-overs; a campaign found is posted to
            // campaignDisplay.
            vm.campaignHelper?.checkCampaigns("app_launch", campaignTypes, null) { campaign ->
                vm.campaignDisplay.postValue(campaign)
            }

            // Registered once thanks to the guard above; every value posted afterwards calls
            // showCampaignTakeOver.
            vm.campaignDisplay.observe(this) { showCampaignTakeOver() }
            appLaunchTracked = true
        }
    }
}
