/*
 * Runs one of many unrelated deferred actions against a single untyped target object, with the
 * action picked by the integer taskId given at construction. A caller creates the runnable with a
 * target and an id and hands it to a thread, handler or executor. run() then casts the target to
 * the type that id expects and does the work, so a target of the wrong type throws
 * ClassCastException. Many branches are one-line delegations. The longer ones set up a transport
 * manager and drain its pending events, load wine club data over the network, and rebuild search
 * matches from local database tables. The object keeps no state beyond its two constructor fields.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import app.dispatch.UseCaseController
import android.content.pm.PackageManager
import android.text.TextUtils
import app.analytics.AnalyticsTracker
import app.callbacks2.WinePricesResponseCallback
import app.callbacks4.SearchAllSoltatorFragment2
import app.callbacks5.SelectionCallbacks
import database.DatabaseHelper
import app.discover.CategoryConfig
import androidx.camera.core.processing.DefaultSurfaceProcessor
import app.fragments.MarketFragment
import com.google.firebase.perf.application.AppStateMonitor
import com.google.firebase.perf.BuildConfig
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.amazon.device.ads.DTBAdRequest
import com.facebook.appevents.AnalyticsUserIDStore
import com.facebook.internal.FacebookWebFallbackDialog
import com.google.android.material.search.SearchView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.soltator.CoreApplication
import com.soltator.activities.HomeActivity3
import com.soltator.activities.NotificationsActivityImpl
import com.soltator.activities.SortAndFilterExploreResultsActivity
import com.soltator.checkout.activities.OrderConfirmationActivity
import com.soltator.checkout.activities.WineClubOrderSummaryActivity
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.CountryDao
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.GrapeDao
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.RegionDao
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.databasemanager.vivinomodels.WineStyleDao
import com.soltator.databasemanager.vivinomodels.WineType
import com.soltator.databasemanager.vivinomodels.WineTypeDao
import com.soltator.dialogfragments.premium.ReactionsReasonBottomSheetDialogFragment
import com.soltator.fragments.ProfileHostFragment
import com.soltator.helpers.GoogleSignInHelper
import com.soltator.helpers.HelperUtils
import com.soltator.helpers.OnboardingHelper
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.WineParticleFactory
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.WineClubPayment
import com.soltator.elbevik.OrderHistoryOverviewFragment
import com.soltator.models.PopularCategoryLongVariant
import com.soltator.models.PopularCategoryShortVariant
import com.soltator.retrofit.ApiClient
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import com.google.firebase.perf.config.ConfigResolver
import com.google.firebase.perf.config.ConfigurationConstants.LogSourceName
import com.google.firebase.perf.v1.AndroidApplicationInfo
import com.google.firebase.perf.v1.ApplicationInfo
import com.google.firebase.perf.util.Rate
import app.actions.PendingAction
import com.google.firebase.perf.transport.FlgTransport
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.transport.RateLimiter
import com.soltator.jsonModels.AcquisitionSource
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit

class SwitchRunnable(@JvmField val target: Any, @JvmField val taskId: Int) : Runnable {
    /**
     * Dispatches on taskId. Ids 0 to 28 each have their own branch, and any id with no branch of
     * its own, negatives included, reaches the else branch, which casts the target to
     * CustomGenericBannerDialog. Exceptions from a cast or from a branch are not caught here, so
     * they reach whatever thread or executor is running this.
     */
    override fun run() {
        when (taskId) {
            // The target's session config update is run directly, with no extra checks or state
            // here.
            0 -> (target as androidx.camera.camera2.internal.Camera2CameraControlImpl).updateSessionConfig()
            1 -> {
                target as UseCaseController.StateCallback
                // restart() is called only when the outer object's state equals 4. In any other
                // state this branch does nothing, so running it more than once is harmless unless
                // the state is still 4.
                if (target.outer.state == 4) {
                    target.outer.restart()
                }
            }
            2 -> {
                target as DefaultSurfaceProcessor
                // The release-requested flag is set before checkReadyToRelease() is called, so any
                // read of the flag inside that check already sees true. If the two calls were
                // swapped, the check could run before the request is visible.
                target.mIsReleaseRequested.set(true)
                target.checkReadyToRelease()
            }
            // Any zero-argument Kotlin function can be passed as the target, and its return value
            // is discarded.
            3 -> (target as Function0<*>).invoke()
            4 -> {
                target as androidx.room.InvalidationTracker
                // Locks are taken in the order target.trackerLock, then tracker. Any other path
                // that holds both must use the same order, or the two can deadlock.
                synchronized(target.trackerLock) {
                    // initialized is cleared while trackerLock is held and before the inner lock
                    // is taken. Code that synchronizes on trackerLock therefore never sees
                    // initialized still true once the trigger states have been reset.
                    target.initialized = false
                    val tracker = target.observedTableTracker
                    synchronized(tracker) {
                        // Every trigger state is reset to false, and needsSync is set in the same
                        // critical section.
                        Arrays.fill(tracker.triggerStates, false)
                        tracker.needsSync = true
                    }
                }
            }
            5 -> DTBAdMRAIDBannerController.i(target as DTBAdMRAIDBannerController)
            6 -> DTBAdRequest.c(target as DTBAdRequest)
            // The target itself is the value passed to setUserID, so it must be a String. A null
            // target fails the cast before the call is made.
            7 -> AnalyticsUserIDStore.setUserID(target as String)
            8 -> (target as FacebookWebFallbackDialog).cancel()
            9 -> {
                target as PendingAction
                throw NullPointerException()
            }
            10 -> {
                target as com.google.android.exoplayer2.ui.StyledPlayerControlViewLayoutManager

                // The hide animation starts at once, and the progress bar is hidden later by the
                // delayed runnable posted below. Both rely on the layout manager already having
                // its animator, view and runnable set up.
                target.hideMainBarAnimator.start()
                // hideProgressBarRunnable is posted 2000 ms (2 s) after the animator starts.
                target.playerControlView.postDelayed(target.hideProgressBarRunnable, 2000)
            }
            // Focus and keyboard handling are left to the search view, which decides whether the
            // keyboard should be shown.
            12 -> (target as SearchView).requestFocusAndShowKeyboardIfNeeded()
            13 -> {
                target as SideSheetBehavior<*>.StateSettlingTracker
                // The tracker's own settling step: the posted flag is cleared first; settling
                // continues towards the target state while the drag helper still settles,
                // otherwise a behavior in state 2 (settling) is moved to the target state.
                target.continueSettlingRunnable.run()

            }
            14 -> {
                val presenter = (target as MaterialTimePicker).activePresenter
                // Only the text input presenter is handled; any other presenter is left as is.
                if (presenter is com.google.android.material.timepicker.TimePickerTextInputPresenter) {
                    presenter.resetChecked()
                }
            }
            15 -> {
                target as com.google.firebase.messaging.SharedPreferencesQueue
                // Locking on the queue keeps the item set from changing while it is joined. For
                // example, items "a" and "b" with separator "," are stored as "a,b,", and an empty
                // set stores "". commit() writes synchronously on the calling thread.
                synchronized(target.internalQueue) {
                    // A fresh editor is taken for each run, so the queue's current contents
                    // replace the stored string in full rather than being appended to it.
                    val editor = target.sharedPreferences.edit()
                    // every item is followed by the separator, the last one too
                    val builder = StringBuilder()
                    for (item in target.internalQueue) {
                        builder.append(item)
                        builder.append(target.itemSeparator)
                    }
                    // The result of commit() is ignored, so a failed write is not reported here.
                    // The string is stored under queueName, which lets several queues share one
                    // preferences file.
                    editor.putString(target.queueName, builder.toString()).commit()
                }

            }
            16 -> {
                // Sets up the transport manager in a fixed order: context and package name, then
                // config, rate limiter and app state monitor, then log source and transport, then
                // application info. Only after all of that is the initialized flag set and the
                // pending queue drained. Each later step reads fields set by the earlier ones,
                // such as appContext being used for both the package name and the version lookup,
                // so the order cannot be changed freely.
                target as TransportManager
                val app = target.firebaseApp
                // checkNotDeleted() is called before applicationContext is read, so a deleted app
                // instance stops setup here, before any field of the target is assigned.
                app.checkNotDeleted()
                target.appContext = app.applicationContext
                target.packageName = target.appContext.packageName
                target.configResolver = ConfigResolver.getInstance()
                // The limiter is built with a rate of 100 tokens per 1 minute and the app context,
                // and it replaces any limiter that was set before.
                target.rateLimiter = RateLimiter(target.appContext, Rate(100L, 1L, TimeUnit.MINUTES))
                target.appStateMonitor = AppStateMonitor.getInstance()
                val configResolver = target.configResolver
                // The shared log source name instance is created lazily while the class object is
                // locked. The first caller creates it and every later caller gets the same object,
                // even when several threads race to create it.
                val logSourceName = synchronized(LogSourceName::class.java) {
                    if (LogSourceName.instance == null) {
                        LogSourceName.instance = LogSourceName()
                    }
                    LogSourceName.instance
                }
                // The log source string is chosen in steps. When the build flag forces the
                // default, the result is "FIREPERF". Otherwise the remote value fpr_log_source,
                // defaulting to -1, is looked up in logSourceMap. A mapped non-null name is
                // written to the device cache and used. A missing key or null name falls back to
                // the cached device string if one is available, and to "FIREPERF" if not. For
                // example, if the remote value is 7 and the map has no key 7, a cached name is
                // used when present, or else "FIREPERF".
                val logSource: String? = if (BuildConfig.ENFORCE_DEFAULT_LOG_SRC) {
                    "FIREPERF"
                } else {
                    val longValue = configResolver.remoteConfigManager
                        .getRemoteConfigValueOrDefault("fpr_log_source", -1L).toLong()
                    val logSourceMap = LogSourceName.logSourceMap
                    if (logSourceMap.containsKey(longValue)) {
                        val name = logSourceMap[longValue]
                        if (name != null) {
                            configResolver.deviceCacheManager.setValue("com.google.firebase.perf.LogSourceName", name)
                            name
                        } else {
                            val cached = configResolver.getDeviceCacheString(logSourceName)
                            if (cached.isAvailable()) cached.get() else "FIREPERF"
                        }
                    } else {
                        val cached = configResolver.getDeviceCacheString(logSourceName)
                        if (cached.isAvailable()) cached.get() else "FIREPERF"
                    }
                }
                target.flgTransport = FlgTransport(target.flgTransportFactoryProvider, logSource)
                // The app state monitor is given the shared TransportManager.instance, which is
                // not necessarily this target, and it is wrapped in a WeakReference so the monitor
                // does not keep that instance alive.
                target.appStateMonitor.registerForAppState(WeakReference(TransportManager.instance))

                // The builder is stored on the target before its fields are filled in, so the
                // target's builder and the local a are the same object, and every later set call
                // changes the stored builder.
                val a = ApplicationInfo.newBuilder()
                target.applicationInfoBuilder = a

                val currentApp = target.firebaseApp
                currentApp.checkNotDeleted()
                val appId = currentApp.options.applicationId
                a.setGoogleAppId(appId)

                val cacheBuilder = AndroidApplicationInfo.newBuilder()
                val p_name = target.packageName
                cacheBuilder.setPackageName(p_name)
                cacheBuilder.setSdkVersion(BuildConfig.FIREPERF_VERSION_NAME)

                val context = target.appContext
                // The version name defaults to an empty string when the package lookup throws
                // NameNotFoundException or when versionName is null, so setVersionName always
                // receives a non-null value.
                val c_name: String = try {
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    packageInfo.versionName ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    ""
                }
                cacheBuilder.setVersionName(c_name)
                // build() is called only after the package name, SDK version and version name
                // have all been set on cacheBuilder.
                a.setAndroidAppInfo(cacheBuilder.build())

                // The flag is set before the queue is drained. Code that checks it afterwards can
                // then dispatch directly, and anything already queued is handed off by the loop
                // below.
                target.isTransportInitialized.set(true)
                // The loop takes events until the queue reports empty and then returns from run().
                // A null poll, which can happen when another consumer empties the queue between
                // the isEmpty check and the poll, is skipped and the loop checks again. Each event
                // is passed to the executor as a new BiSwitchRunnable built with id 13, the target
                // and the event, so it is not processed on this thread.
                while (true) {
                    val queue = target.pendingEventsQueue
                    if (queue.isEmpty()) {
                        return
                    }
                    val poll = queue.poll()
                    if (poll != null) {
                        target.executorService.execute(BiSwitchRunnable(13, target, poll))
                    }
                }
            }
            17 -> {
                target as NotificationsActivityImpl
                target.updateViewState()
            }
            18 -> {
                target as SortAndFilterExploreResultsActivity
                // The loading item is shown through the adapter, which must already be set on the
                // activity when this runs.
                target.exploreSearchResultsAdapter.showLoadingItem()
            }
            19 -> {
                target as HomeActivity3
                target.refreshViews()
            }
            20 -> {
                target as OrderConfirmationActivity
                // A new emitter is created on every run, with the confetti container from the
                // binding and false as its last argument, and its animation starts straight away.
                WineParticleFactory().createEmitter(
                    target,
                    target.binding.confettiContainer,
                    false
                ).animate()
            }
            21 -> {
                target as WineClubOrderSummaryActivity
                // Both requests use execute(), which blocks the calling thread until a response
                // arrives, so this branch has to run off the main thread. Only init() is moved to
                // the UI thread, through runOnUiThread.
                try {
                    ApiClient.getInstance()
                    val callIndividualStoreWineClubs =
                        ApiClient.getService().getWineClubs(ApiClient.getCountryCode(), AcquisitionSource.ORGANIC)
                    // Only a successful response with a non-null body is searched. A failed
                    // response, or a null body, leaves wineClub unchanged and does not finish the
                    // screen here.
                    val payloadResponse = callIndividualStoreWineClubs.execute()
                    if (payloadResponse.isSuccessful()) {
                        val clubs = payloadResponse.body()
                        if (clubs != null) {
                            // The first club whose id equals wineClubId is stored and init() is
                            // posted; break stops the search, so later clubs with the same id are
                            // ignored. If no club matches and wineClub is still null, the screen
                            // is finished.
                            for (wineClub in clubs as List<WineClub>) {
                                if (target.wineClubId == wineClub.id) {
                                    target.wineClub = wineClub
                                    target.runOnUiThread { target.init() }
                                    break
                                }
                            }
                            if (target.wineClub == null) {
                                target.supportFinishAfterTransition()
                            }
                        }
                    }
                } catch (e: IOException) {
                    target.supportFinishAfterTransition()
                }
                // The payments request runs whatever the first block ended with, including after
                // supportFinishAfterTransition() was called, because neither block returns early
                // on failure.
                try {
                    ApiClient.getInstance()
                    val callGetWineClubsPayments = ApiClient.getService().getWineClubsPayments()
                    val payloadResponse = callGetWineClubsPayments.execute()
                    // Only a successful response with a non-empty body returns early. Every other
                    // outcome reports the error body when present and closes the screen.
                    if (payloadResponse.isSuccessful()) {
                        val wineClubPayments = payloadResponse.body()
                        if (wineClubPayments != null && (wineClubPayments as List<*>).isNotEmpty()) {
                            // Only the first payment in the list is kept. For example, a body
                            // holding three payments sets wineClubPayment to the payment at index
                            // 0 and then returns, skipping the error log and finish calls below.
                            target.wineClubPayment = (wineClubPayments as List<*>)[0] as WineClubPayment
                            return
                        }
                    }
                    val kpitError = payloadResponse.errorBody()
                    if (kpitError != null) {
                        // errorBody().string() reads the whole error body and logs it under the
                        // tag WineClubOrderSummary before the screen is finished.
                        android.util.Log.e("WineClubOrderSummary", kpitError.string())
                    }
                    target.supportFinishAfterTransition()
                } catch (e: IOException) {
                    target.supportFinishAfterTransition()
                }
            }
            22 -> (target as ReactionsReasonBottomSheetDialogFragment).dismiss()
            23 -> {
                target as ProfileHostFragment

                // eventTracker must be non-null, or the !! throws NullPointerException. The Type
                // value is the onboarding type's label followed by " expanded", or an empty string
                // when the type is null. The completed items value is computed from the same
                // onboarding type, which may also be null.
                target.eventTracker!!.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PROFILE_ONBOARDING_ACTION, "Type",
                    if (target.onboardingType != null) target.onboardingType!!.label + " expanded" else "",
                    "Completed items", OnboardingHelper.getCompletedItems(target.onboardingType), "Action", "Collapse"
                )
            }
            24 -> {
                target as SearchAllSoltatorFragment2
                // Nothing is done when the fragment has no activity or the activity is finishing.
                // The activity is checked again further down, because the database work in between
                // can take long enough for the activity to start finishing.
                if (target.activity != null && !target.activity!!.isFinishing) {
                    val newSearchEnabled: Boolean = target.newSearchEnabled
                    if (newSearchEnabled) {
                        // With the new search on, any pending refreshRunnable is removed from the
                        // search input so it cannot run while results are being rebuilt here.
                        target.binding!!.searchInput.removeCallbacks(target.refreshRunnable)
                    }
                    target.activity!!.runOnUiThread(androidx.appcompat.widget.x0_2(target, 22))
                    // Every selected match is cleared and the current query is recorded as the
                    // searched query before matching starts. A query that finds no exact match
                    // therefore leaves all four selections null.
                    target.selectedStyle = null
                    target.selectedGrape = null
                    target.selectedCountry = null
                    target.selectedRegion = null
                    target.searchedQuery = target.query
                    // With the new search on, each result list is created once and cleared on
                    // later runs, so the same list objects are reused. With the new search off,
                    // the lists are left as they were and nothing is added to them below.
                    if (newSearchEnabled) {
                        if (target.styleResults == null) {
                            target.styleResults = ArrayList<WineType>()
                        } else {
                            target.styleResults!!.clear()
                        }
                        if (target.grapeResults == null) {
                            target.grapeResults = ArrayList<WineStyle>()
                        } else {
                            target.grapeResults!!.clear()
                        }
                        if (target.countryResults == null) {
                            target.countryResults = ArrayList<Grape>()
                        } else {
                            target.countryResults!!.clear()
                        }
                        if (target.regionResults == null) {
                            target.regionResults = ArrayList<Country>()
                        } else {
                            target.regionResults!!.clear()
                        }
                        if (target.regionMatches == null) {
                            target.regionMatches = ArrayList<Region>()
                        } else {
                            target.regionMatches!!.clear()
                        }
                    }
                    // trim with it <= ' ' strips leading and trailing spaces and control
                    // characters. A query made only of spaces skips all matching but still reaches
                    // the recent items step below.
                    if (!TextUtils.isEmpty(target.query.trim { it <= ' ' })) {
                        val keyword = target.query
                        // The length check uses the untrimmed query. For example, "ab" has length
                        // 2 and is skipped, while " ab " has length 4 and is matched, and it keeps
                        // its spaces through the lowercasing below.
                        if (!(TextUtils.isEmpty(keyword) || keyword.length < 3)) {
                            target.activity!!.runOnUiThread { target.host.showLoading() }
                            // The keyword is lowercased with the default locale, and then every
                            // ACCENTS entry is applied in turn, with each key used as a regular
                            // expression pattern and each value as its replacement, so later
                            // entries act on the output of earlier ones.
                            var lowerCaseKeyword = keyword.lowercase(Locale.getDefault())
                            if (!TextUtils.isEmpty(lowerCaseKeyword)) {
                                for ((key, value) in SearchAllSoltatorFragment2.ACCENTS) {
                                    lowerCaseKeyword = lowerCaseKeyword.replace(
                                        key.toRegex(),
                                        value
                                    )
                                }
                            }
                            if (newSearchEnabled) {
                                // Each table is loaded from the database only on the first search
                                // and cached on the fragment, so later searches reuse the cached
                                // list. Entries added to the database after that are not seen
                                // until the cached field is cleared.
                                if (target.wineTypes == null) {
                                    val queryBuilder = DatabaseHelper.getDaoSession().getWineTypeDao().queryBuilder()
                                    queryBuilder.orderAsc(WineTypeDao.Properties.Name)
                                    target.wineTypes = queryBuilder.list()
                                }
                                for (wineType in target.wineTypes!!) {
                                    val name = wineType.getName().lowercase(Locale.getDefault())
                                    // A wine type is added when its lowercased name contains the
                                    // keyword or when HelperUtils.editDistance between the keyword
                                    // and the name is at most 1. For example, the keyword "red" is
                                    // added for any name that contains "red".
                                    if (name.contains(lowerCaseKeyword) ||
                                        HelperUtils.editDistance(lowerCaseKeyword, name) <= 1
                                    ) {
                                        target.styleResults!!.add(wineType)
                                    }
                                }
                            }
                            if (target.wineStyles == null) {
                                val queryBuilder = DatabaseHelper.getWineStyleDao2().queryBuilder()
                                queryBuilder.orderAsc(WineStyleDao.Properties.Name)
                                target.wineStyles = queryBuilder.list()
                            }
                            for (wineStyle in target.wineStyles!!) {
                                val name = wineStyle.getName().lowercase(Locale.getDefault())
                                val varietalName =
                                    wineStyle.getVarietal_name().lowercase(Locale.getDefault())
                                // An exact match on either the name or the varietal name sets
                                // selectedStyle. Later exact matches overwrite earlier ones, so
                                // the last match in name order wins.
                                if (name.equals(lowerCaseKeyword, ignoreCase = true) ||
                                    varietalName.equals(lowerCaseKeyword, ignoreCase = true)) {
                                    target.selectedStyle = wineStyle
                                }
                                if (newSearchEnabled &&
                                    (name.contains(lowerCaseKeyword) ||
                                            varietalName.contains(lowerCaseKeyword) ||
                                            HelperUtils.editDistance(lowerCaseKeyword, name) <= 1 ||
                                            HelperUtils.editDistance(lowerCaseKeyword, varietalName) <= 1)) {
                                    target.grapeResults!!.add(wineStyle)
                                }
                            }
                            // Grapes and countries are loaded in descending Wines_count order. As
                            // with styles, the last exact match in that order becomes the
                            // selection.
                            if (target.grapes == null) {
                                val queryBuilder = DatabaseHelper.getGrapeDao2().queryBuilder()
                                queryBuilder.orderDesc(GrapeDao.Properties.Wines_count)
                                target.grapes = queryBuilder.list()
                            }
                            for (grape in target.grapes!!) {
                                val name = grape.getName().lowercase(Locale.getDefault())
                                if (name.equals(lowerCaseKeyword, ignoreCase = true)) {
                                    target.selectedGrape = grape
                                }
                                if (newSearchEnabled &&
                                    (name.contains(lowerCaseKeyword) ||
                                            (HelperUtils.editDistance(lowerCaseKeyword, name) <= 1))) {
                                    target.countryResults!!.add(grape)
                                }
                            }
                            if (target.countries == null) {
                                val queryBuilder = DatabaseHelper.getCountryDao2().queryBuilder()
                                queryBuilder.orderDesc(CountryDao.Properties.Wines_count)
                                target.countries = queryBuilder.list()
                            }
                            for (country in target.countries!!) {
                                val name = country.getName().lowercase(Locale.getDefault())
                                val seoName = country.getSeo_name().lowercase(Locale.getDefault())
                                // A country is selected when the keyword equals its name or its
                                // seo name. The looser contains or edit distance test only adds to
                                // the result list and never changes the selection.
                                if (name.equals(lowerCaseKeyword, ignoreCase = true) ||
                                    seoName.equals(lowerCaseKeyword, ignoreCase = true)
                                ) {
                                    target.selectedCountry = country
                                }
                                if (newSearchEnabled) {
                                    if (seoName.contains(lowerCaseKeyword) ||
                                        name.contains(lowerCaseKeyword) ||
                                        HelperUtils.editDistance(
                                            lowerCaseKeyword,
                                            name
                                        ) <= 1 ||
                                        HelperUtils.editDistance(lowerCaseKeyword, seoName) <= 1) {
                                        target.regionResults!!.add(country)
                                    }
                                }
                            }
                            if (target.regions == null) {
                                val queryBuilder = DatabaseHelper.getRegionDao2().queryBuilder()
                                queryBuilder.orderAsc(RegionDao.Properties.Name)
                                target.regions = queryBuilder.list()
                            }
                            for (region in target.regions!!) {
                                // Null entries in the region list are skipped before getName() is
                                // called on them.
                                if (region == null) {
                                    continue
                                }
                                val name = region.getName().lowercase(Locale.getDefault())
                                if (name.equals(lowerCaseKeyword, ignoreCase = true)) {
                                    target.selectedRegion = region
                                }
                                if (newSearchEnabled && (name.contains(lowerCaseKeyword) ||
                                            HelperUtils.editDistance(lowerCaseKeyword, name) <= 1)) {
                                    target.regionMatches!!.add(region)
                                }
                            }
                        }
                    }
                    val activity = target.activity
                    if (activity != null && !activity.isFinishing) {
                        // recentItems is built only once, while it is null. Variant A reads the
                        // short JSON map and variant B the long one, and any other variant leaves
                        // it null.
                        if (target.recentItems == null) {
                            if (CategoryConfig.Variant.VARIANT_A == target.popularCategory) {
                                target.recentItems = try {
                                    val type = object : TypeToken<java.util.HashMap<String, PopularCategoryShortVariant>>() {}.type
                                    val o: Any = Gson().fromJson(
                                        "{\"us\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":2,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"us\",\"regionId\":25},\"dk\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":5,\"grapeColorHex\":\"FBCF4E\",\"countryCode\":\"it\",\"regionId\":548},\"de\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":2753},\"au\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":1,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"au\",\"regionId\":426},\"sg\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":2753},\"hk\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":5,\"grapeColorHex\":\"FBCF4E\",\"countryCode\":\"fr\",\"regionId\":548},\"be\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":548},\"br\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":9,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":454},\"ca\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":2,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"us\",\"regionId\":25},\"ch\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":19,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":405},\"es\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":19,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"es\",\"regionId\":405},\"fr\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":827,\"grapeColorHex\":\"FBCF4E\",\"countryCode\":\"fr\",\"regionId\":5},\"gb\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":548},\"ie\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":19,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":492},\"nl\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":548},\"it\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":5,\"grapeColorHex\":\"FBCF4E\",\"countryCode\":\"it\",\"regionId\":409},\"jp\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":92,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"it\",\"regionId\":2753},\"pt\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":67,\"grapeColorHex\":\"2C3E80\",\"countryCode\":\"pt\",\"regionId\":433},\"se\":{\"bestOffer\":-1,\"wineTypeId\":1,\"grapeId\":5,\"grapeColorHex\":\"FBCF4E\",\"countryCode\":\"it\",\"regionId\":394}}",
                                        type
                                    )
                                    // The parsed map is keyed by the current country code. A code
                                    // with no entry gives null, and any exception while parsing or
                                    // casting also gives null instead of escaping run().
                                    val popularCategoryShortVariant =
                                        (o as Map<*, *>)[ApiClient.getCountryCode()] as PopularCategoryShortVariant?
                                    if (popularCategoryShortVariant != null) {
                                        CategoryConfig.toShortVariantItems(popularCategoryShortVariant)
                                    } else {
                                        null
                                    }
                                } catch (exception: Exception) {
                                    null
                                }
                            } else if (CategoryConfig.Variant.VARIANT_B == target.popularCategory) {
                                target.recentItems = try {
                                    val type = object : TypeToken<java.util.HashMap<String, PopularCategoryLongVariant>>() {}.type
                                    val o: Any = Gson().fromJson(
                                        "{\"us\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"us\",\"it\",\"fr\"],\"grapes\":{\"2\":\"2C3E80\",\"14\":\"B3261D\",\"5\":\"FBCF4E\"},\"wineStyleIds\":[289,32,157],\"regionIds\":[25,24,684],\"pairings\":{\"5\":\"D0A97A\",\"4\":\"CFB46D\",\"13\":\"EDAF95\"}},\"dk\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"us\"],\"grapes\":{\"5\":\"FBCF4E\",\"92\":\"2C3E80\",\"16\":\"2C3E80\"},\"wineStyleIds\":[248,292,208],\"regionIds\":[548,394,24],\"pairings\":{\"4\":\"CFB46D\",\"5\":\"D0A97A\",\"20\":\"9DA486\"}},\"de\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"92\":\"2C3E80\",\"17\":\"FBCF4E\",\"19\":\"2C3E80\"},\"wineStyleIds\":[248,208,131],\"regionIds\":[2753,548,2577],\"pairings\":{\"4\":\"CFB46D\",\"20\":\"9DA486\",\"13\":\"EDAF95\"}},\"au\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"au\",\"it\",\"fr\"],\"grapes\":{\"1\":\"2C3E80\",\"14\":\"B3261D\",\"5\":\"FBCF4E\"},\"wineStyleIds\":[226,154,42],\"regionIds\":[426,397,870],\"pairings\":{\"11\":\"EF9E58\",\"5\":\"D0A97A\",\"4\":\"CFB46D\"}},\"sg\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"92\":\"2C3E80\",\"58\":\"2C3E80\",\"19\":\"2C3E80\"},\"wineStyleIds\":[248,122,208],\"regionIds\":[2753,2734,492],\"pairings\":{\"15\":\"E05738\",\"20\":\"9DA486\",\"4\":\"CFB46D\"}},\"hk\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"fr\",\"it\",\"es\"],\"grapes\":{\"5\":\"FBCF4E\",\"2\":\"2C3E80\",\"14\":\"B3261D\"},\"wineStyleIds\":[248,208,202],\"regionIds\":[548,732,492],\"pairings\":{\"4\":\"CFB46D\",\"20\":\"9DA486\",\"13\":\"EDAF95\"}},\"be\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"92\":\"2C3E80\",\"5\":\"FBCF4E\",\"17\":\"FBCF4E\"},\"wineStyleIds\":[248,208,202],\"regionIds\":[548,2753,640],\"pairings\":{\"13\":\"EDAF95\",\"4\":\"CFB46D\",\"12\":\"F5A06F\"}},\"br\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"cl\",\"ar\"],\"grapes\":{\"9\":\"2C3E80\",\"92\":\"2C3E80\",\"2\":\"2C3E80\"},\"wineStyleIds\":[98,248,45],\"regionIds\":[454,548,721],\"pairings\":{\"5\":\"D0A97A\",\"4\":\"CFB46D\",\"11\":\"EF9E58\"}},\"ca\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"us\",\"it\",\"fr\"],\"grapes\":{\"2\":\"2C3E80\",\"16\":\"2C3E80\",\"14\":\"B3261D\"},\"wineStyleIds\":[289,32,174],\"regionIds\":[25,24,454],\"pairings\":{\"5\":\"D0A97A\",\"4\":\"CFB46D\",\"12\":\"F5A06F\"}},\"ch\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"es\",\"fr\"],\"grapes\":{\"19\":\"2C3E80\",\"92\":\"2C3E80\",\"16\":\"2C3E80\"},\"wineStyleIds\":[248,180,292],\"regionIds\":[405,2753,394],\"pairings\":{\"4\":\"CFB46D\",\"20\":\"9DA486\",\"5\":\"D0A97A\"}},\"es\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"es\",\"fr\",\"it\"],\"grapes\":{\"19\":\"2C3E80\",\"118\":\"FBCF4E\",\"17\":\"FBCF4E\"},\"wineStyleIds\":[180,190,176],\"regionIds\":[405,492,1729],\"pairings\":{\"4\":\"CFB46D\",\"17\":\"F4C990\",\"5\":\"D0A97A\"}},\"fr\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"fr\",\"it\",\"es\"],\"grapes\":{\"5\":\"FBCF4E\",\"2\":\"2C3E80\",\"14\":\"B3261D\"},\"wineStyleIds\":[94,19,266],\"regionIds\":[827,401,3003],\"pairings\":{\"9\":\"9F5B43\",\"13\":\"EDAF95\",\"5\":\"D0A97A\"}},\"gb\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"92\":\"2C3E80\",\"5\":\"FBCF4E\",\"17\":\"FBCF4E\"},\"wineStyleIds\":[208,248,190],\"regionIds\":[548,492,2753],\"pairings\":{\"4\":\"CFB46D\",\"20\":\"9DA486\",\"13\":\"EDAF95\"}},\"ie\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"es\",\"fr\"],\"grapes\":{\"19\":\"2C3E80\",\"92\":\"2C3E80\",\"17\":\"FBCF4E\"},\"wineStyleIds\":[190,208,248],\"regionIds\":[492,548,2753],\"pairings\":{\"4\":\"CFB46D\",\"20\":\"9DA486\",\"15\":\"E05738\"}},\"nl\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"92\":\"2C3E80\",\"5\":\"FBCF4E\",\"17\":\"FBCF4E\"},\"wineStyleIds\":[248,208,96],\"regionIds\":[548,732,2753],\"pairings\":{\"5\":\"D0A97A\",\"4\":\"CFB46D\",\"13\":\"EDAF95\"}},\"it\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"nz\"],\"grapes\":{\"5\":\"FBCF4E\",\"92\":\"2C3E80\",\"16\":\"2C3E80\"},\"wineStyleIds\":[50,131,208],\"regionIds\":[409,661,394],\"pairings\":{\"4\":\"CFB46D\",\"5\":\"D0A97A\",\"11\":\"EF9E58\"}},\"jp\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"us\"],\"grapes\":{\"92\":\"2C3E80\",\"5\":\"FBCF4E\",\"2\":\"2C3E80\"},\"wineStyleIds\":[248,208,209],\"regionIds\":[2753,24,640],\"pairings\":{\"13\":\"EDAF95\",\"5\":\"D0A97A\",\"4\":\"CFB46D\"}},\"pt\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"pt\",\"fr\"],\"grapes\":{\"67\":\"2C3E80\",\"1\":\"2C3E80\"},\"wineStyleIds\":[81,2,133],\"regionIds\":[433,1394,1395],\"pairings\":{\"4\":\"CFB46D\",\"13\":\"EDAF95\",\"5\":\"D0A97A\"}},\"se\":{\"bestOffer\":-1,\"wineTypeIds\":[1,2,3],\"countries\":[\"it\",\"fr\",\"es\"],\"grapes\":{\"5\":\"FBCF4E\",\"92\":\"2C3E80\",\"16\":\"2C3E80\"},\"wineStyleIds\":[208,292,248],\"regionIds\":[394,548,24],\"pairings\":{\"13\":\"EDAF95\",\"4\":\"CFB46D\",\"12\":\"F5A06F\"}}}",
                                        type
                                    )
                                    val popularCategoryLongVariant =
                                        (o as Map<*, *>)[ApiClient.getCountryCode()] as PopularCategoryLongVariant?
                                    if (popularCategoryLongVariant != null) {
                                        CategoryConfig.toLongVariantItems(popularCategoryLongVariant)
                                    } else {
                                        null
                                    }
                                } catch (exception: Exception) {
                                    null
                                }
                            }
                        }
                        // This runnable is posted to the UI thread whether or not a search ran or
                        // recent items were built, as long as the activity is still present and
                        // not finishing.
                        activity.runOnUiThread(androidx.appcompat.widget.y0_2(target, 16))
                    }
                }
            }
            // host must be a SelectionCallbacks, or the cast throws.
            25 -> ((target as GoogleSignInHelper).listener as SelectionCallbacks).onCleared()
            26 -> {
                // Both casts must succeed, so the target has to implement both
                // PriceAvailabilityHelper.Callback and WinePricesResponseCallback. The response is
                // then reported with two null arguments and false.
                target as PriceAvailabilityHelper.Callback
                (target as WinePricesResponseCallback).onResponse(null, null, false)
            }
            27 -> {
                target as MarketFragment
                // adapter must be set, or the !! throws NullPointerException.
                // notifyDataSetChanged() redraws every item rather than only the ones that
                // changed.
                target.adapter!!.notifyDataSetChanged()
            }
            28 -> {
                target as OrderHistoryOverviewFragment.RefreshTask
                // The refresh state is cleared only when the layout exists and is currently
                // refreshing. A null layout or one that is not refreshing is left untouched.
                if (target.outer.swipeRefreshLayout != null && target.outer.swipeRefreshLayout.isInRefreshState()) {
                    target.outer.swipeRefreshLayout.setInRefreshState(false)
                }
            }
            else -> CustomGenericBannerDialog.dismissBanner(target as CustomGenericBannerDialog)
        }
    }
}
