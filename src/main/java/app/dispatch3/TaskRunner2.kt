/*
 * Performs one deferred action chosen by an integer code. run() switches on taskType, casts target
 * and argument to the types that branch expects, and does the work inline on whatever thread runs
 * it. The three values are fixed at construction, so each instance always does the same action
 * each time run() is called. Several branches complete a future or task completion source, or
 * invoke a callback, which hands a result back to the code that built the runnable. If target or
 * argument does not have the type its branch expects, the cast throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import androidx.camera.camera2.internal.Camera2CameraImpl

import android.content.Context
import android.hardware.camera2.CameraDevice
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DiffUtil
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.callbacks.CallbackDispatcher
import app.callbacks.CallbackResponse
import app.callbacks4.FindFriendsFragment2
import androidx.camera.camera2.internal.compat.CameraDeviceCompat
import comparators.VintageRatingComparator
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.consent.ConsentEvents
import database.DatabaseHelper
import androidx.camera.core.processing.DefaultSurfaceProcessor
import app.dispatch2.TaskRunnable
import app.feed2.WineUserItem
import com.google.firebase.inject.Provider
import app.locationpicker.LocationPickerFragment2
import app.elbevik.MerchantViewModel
import app.elbevik.NotInSetPredicate
import adapters.MerchandizingHomeAdapter
import app.merchandizing.UppAdapter
import retrofit2.Response
import com.google.firebase.components.LazySet
import reporting.ErrorReporter
import androidx.core.content.ContextCompat
import app.scan.AnalysisState
import app.sorting.WineBandComparator
import com.google.android.gms.tasks.TaskCompletionSource
import app.ui.binding.CardBinding
import app.useranalysis.SectionType2
import androidx.core.view.ViewCompat
import com.google.common.util.concurrent.ListenableFuture
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.google.firebase.messaging.FirebaseMessaging
import com.stripe.hcaptcha.HCaptchaError
import com.stripe.hcaptcha.webview.HCaptchaJSInterface
import com.soltator.CoreApplication
import com.soltator.activities.BaseWineListActivity
import com.soltator.activities.EditorNoteActivity
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import com.soltator.databasemanager.vivinomodels.WineBandInteraction
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.ConfigProvider
import com.soltator.helpers.MerchantHelper
import com.soltator.helpers.RemoteConfigHelper
import com.soltator.helpers.SwitchFunction
import com.soltator.jsonModels.BasicUser
import com.soltator.elbevik.fragments.BaseUPPFragment
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.retrofit.ApiClient
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.stream.Collectors
import org.prebid.mobile.LogUtil
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.sdk.InitializationNotifier
import org.prebid.mobile.rendering.sdk.PrebidContextHolder
import soltator.web.app.R

/**
 * Runs one of several deferred actions, selected by [taskType], on [target] with [argument].
 */
class TaskRunner2(@JvmField val taskType: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        // Codes 0 to 18 each have their own branch, and every other value, negatives included,
        // takes the else branch.
        when (taskType) {
            // Completes the completer with whether the metering repeating session's use case is
            // currently attached; with no such session the answer is false, not an exception.
            0 -> {
                val controller = target as Camera2CameraImpl
                val completer = argument as CallbackToFutureAdapter.Completer<Any?>
                val request = controller.mMeteringRepeatingSession
                if (request == null) {
                    completer.set(false)
                } else {
                    val useCaseId = Camera2CameraImpl.getMeteringRepeatingId(request)
                    completer.set(controller.mUseCaseAttachState.isUseCaseAttached(useCaseId))

                }
            }
            // Passes the disconnected device straight to the callback held inside the executor
            // wrapper, on the current thread.
            1 -> {
                (target as CameraDeviceCompat.StateCallbackExecutorWrapper).mWrappedCallback.onDisconnected(argument as CameraDevice)

            }
            // Only appends the snapshot request to the processor's pending list; nothing is
            // captured here.
            2 -> {
                (target as DefaultSurfaceProcessor).mPendingSnapshots.add(argument as DefaultSurfaceProcessor.PendingSnapshot)
            }
            3 -> {
                val instance = target as ConstraintTrackingWorker
                val it = argument as ListenableFuture<androidx.work.ListenableWorker.Result>
                // The delegate's work finished. Once the tracking worker was stopped because its
                // constraints went unmet, the delegate's result no longer counts: the current
                // worker (work 2.10) answers retry itself, so the delegate is only cancelled here.
                synchronized(instance) {
                    // The stop check and the cancel happen under the worker's monitor, so other
                    // code that locks the same worker cannot change its state between the two.
                    if (instance.isStopped) {
                        it.cancel(true)
                    }
                }
            }
            4 -> {
                // Looks up a private static method of InAppPurchaseBillingClientWrapper by its
                // exact name and parameter types, makes it accessible and invokes it with a null
                // receiver, passing the wrapper and the runnable. A missing name or signature
                // throws NoSuchMethodException, and an exception thrown inside the method arrives
                // wrapped in InvocationTargetException.
                InAppPurchaseBillingClientWrapper::class.java.getDeclaredMethod("queryPurchaseHistory\$lambda-0", InAppPurchaseBillingClientWrapper::class.java, Runnable::class.java).apply { isAccessible = true }.invoke(null, target as InAppPurchaseBillingClientWrapper, argument as Runnable)
            }
            5 -> {
                // Reports the exception to the listener unchanged, without wrapping it.
                val instance = target as ConsentEvents.ConsentSetListener
                val error = argument as Exception
                instance.listener.onError(error)
            }
            6 -> {
                // Hands the response to the stored callback's success path; the response itself is
                // not checked here.
                val instance = target as CallbackDispatcher.StringCallbackHolder
                val response = argument as CallbackResponse
                instance.callback.onSuccess(response)
            }
            7 -> {
                val instance = target as LazySet<Any?>
                val provider = argument as Provider<Any?>
                // Holding the set's monitor makes the null check and the add one step for other
                // code that locks the same object. Before actualSet exists the provider is queued;
                // afterwards its value is fetched at once and added.
                synchronized(instance) {
                    if (instance.actualSet == null) {
                        instance.providers.add(provider)
                    } else {
                        instance.actualSet!!.add(provider.get())
                    }

                }
            }
            8 -> {
                // The token is fetched and handed to the completion source, or its failure.
                val completion = argument as TaskCompletionSource<Any?>
                try {
                    // Tasks.await blocks the calling thread until the token task finishes and
                    // throws IllegalStateException on the main thread. That, a failed task
                    // (ExecutionException) or an interrupt all reach the catch and end the
                    // completion source with that exception.
                    completion.setResult(com.google.android.gms.tasks.Tasks.await((target as FirebaseMessaging).token))
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }
            9 -> {
                (target as HCaptchaJSInterface).captchaVerifier.onFailure(com.stripe.hcaptcha.HCaptchaException(argument as HCaptchaError, null))

            }
            10 -> {
                val instance = target as BaseWineListActivity
                val query = argument as String
                // The query is stored on both the activity and its list fragment before filtering,
                // so both hold the same text the adapter is filtered by.
                instance.searchQuery = query
                val fragment = instance.wineListFragment
                fragment.query = query
                fragment.adapter.filter.filter(query)
            }
            11 -> {
                val binding = target as CardBinding
                val activity = argument as EditorNoteActivity
                val toolbar = binding.toolbar as Toolbar
                // ViewCompat.setElevation only has an effect from API 21 on, where views have
                // elevation.
                ViewCompat.setElevation(toolbar, 1.0f)
                val light = ContextCompat.getColor(activity, R.color.ruby_bold_247)
                activity.window.statusBarColor = light
            }
            12 -> {
                val instance = target as SmartCameraFragment
                val view = argument as ImageView
                val viewModel = instance.cameraXViewModel
                viewModel.hasPendingResult = true
                // A stored result is published to scanResultLiveData and then cleared, so it is
                // delivered once; without one, the scan state returns to ANALYSING in the current
                // scan mode.
                if (viewModel.lastResult != null) {
                    viewModel.lastResult?.let {
                        viewModel.scanResultLiveData.setValue(it)
                        viewModel.lastResult = null
                    }
                } else {
                    // The remaining parameter keeps its default value.
                    viewModel.postScanState(AnalysisState.ANALYSING, viewModel.scanMode)
                }
                // The indicator view is hidden and its scale and translation are reset to
                // identity, so the next use starts from an untransformed view.
                view.clearAnimation()
                view.setVisibility(View.GONE)
                viewModel.hasPendingResult = true
                view.scaleX = 1.0f
                view.scaleY = 1.0f
                view.translationX = 0.0f
                view.translationY = 0.0f
                // Only single scan mode unfreezes here; other modes leave isFrozen as it was.
                if (viewModel.isSingleScanMode()) {
                    viewModel.isFrozen = false
                }
            }
            13 -> {
                (target as LocationPickerFragment2).pickupAdapter.setPickupLocations(argument as List<com.soltator.restmanager.vivinomodels.PickupLocation>)
            }
            14 -> {
                val holder = target as FindFriendsFragment2
                val results = argument as List<BasicUser>?
                val fragment = holder
                // The search state and the pending request are closed before the list is touched.
                fragment.searchState.stop()
                FindFriendsFragment2.finishPendingRequest(fragment)
                // searchOffset 0 means this is the first page; that flag is what updateItems
                // receives as reset.
                val reset = fragment.searchOffset == 0
                val adapter = fragment.friendsList
                // A null or empty result still calls updateItems, with an empty list.
                adapter?.let {
                    val items = ArrayList<WineUserItem>()
                    results?.let {
                        if (it.isNotEmpty()) {
                            it.forEach { user ->
                                items.add(WineUserItem(adapter, user))
                            }
                        }
                    }
                    it.updateItems(items, reset)
                }
                // A null or empty page marks the search as exhausted, and on the first page it
                // also turns the loading indicator on.
                if (results == null || !results.isNotEmpty()) {
                    fragment.searchExhausted = true
                    if (fragment.searchOffset == 0) {
                        fragment.friendsList.setLoadingVisible(true)
                    }
                } else {
                    val fragmentCopy = fragment
                    // Each non-empty page advances the offset by 20: after pages at 0 and 20 the
                    // next request starts at 40. The scroll listener is re-enabled through post,
                    // so it runs after the current message, once the list update has been applied.
                    fragmentCopy.searchOffset += 20
                    fragmentCopy.friendsRecyclerView.post { fragmentCopy.friendsRecyclerView.enableOnScrollListener() }
                }
            }
            15 -> {
                val instance = target as RemoteConfigHelper
                val context = argument as Context
                val ts = System.currentTimeMillis()
                for (key in ConfigKey.values()) {
                    // For each key backed by the FIREBASE provider, its current string value is
                    // set as a user property named "Firebase: " followed by the key's toString.
                    if (ConfigProvider.FIREBASE == key.provider) {
                        instance.configSource.setUserProperty("Firebase: $key", instance.getStringValue(key.toString()))
                    }
                }
                val userId = CoreApplication.getCurrentUserId()
                // Initialisation only happens for a positive user id; with 0 or a negative id it
                // is skipped, but the user properties above are still set.
                if (userId > 0) {
                    instance.configSource.initialize(instance.preferences, context, userId)
                }
                val tsEnd = System.currentTimeMillis()
            }
            16 -> {
                // Builds the full section order and passes it to onSectionsLoaded. The list starts
                // as every SectionType2 value minus the sections removed below, and later steps
                // remove sections and re-append them so that they move to the end.
                val instance = target as MerchandizingHomeAdapter.SectionsCallback
                val keepThisSectionFirst = argument as SectionType2?
                val allSections = ArrayList(Arrays.asList(*SectionType2.values()))
                allSections.remove(SectionType2.LOADING)
                allSections.remove(SectionType2.TOP_BAND)
                allSections.remove(SectionType2.EXPLORE)
                allSections.remove(SectionType2.BAZOOKA)
                allSections.remove(SectionType2.VINTAGE_LIST)
                allSections.remove(SectionType2.MERCHANDIZING_MIXED_CASE)
                allSections.remove(SectionType2.WINE_CLUB_BANNER)
                allSections.remove(SectionType2.REFERRAL_BANNER)
                allSections.remove(SectionType2.TAKE_OVER_EXPLORE)
                allSections.remove(SectionType2.ADD_MORE_FROM_MERCHANT)
                // Picks one section from the stored band interactions: after sorting, the leading
                // run of interactions with equal weight is shuffled and one is taken, so ties are
                // broken at random. With no interactions it yields null.
                val optOutSectionsBasedOnInteractions = opt_out_section@ {
                    var selected: SectionType2? = null
                    val interactions: MutableList<WineBandInteraction> = DatabaseHelper.getDaoSession().getWineBandInteractionDao().loadAll()
                    if (interactions.isNotEmpty()) {
                        interactions.sortWith(VintageRatingComparator(4))
                        val top = ArrayList<WineBandInteraction>()
                        // Collect the leading interactions that share the first weight.
                        for (interaction in interactions) {
                            if (top.isNotEmpty() && (top[0] as WineBandInteraction).getWeight() != interaction.getWeight()) {
                                break
                            }
                            top.add(interaction)
                        }
                        Collections.shuffle(top)
                        // top is never empty here, because the first interaction is added before
                        // any weight comparison.
                        selected = (top[0] as WineBandInteraction).getViewType()
                    }
                    selected
                }
                val optOutReturnSection = optOutSectionsBasedOnInteractions()
                val removedSectionsSelected = ArrayList<SectionType2>()
                if (optOutReturnSection != null) {
                    removedSectionsSelected.add(optOutReturnSection)
                }
                // Picks at random a default section that no stored interaction refers to; if every
                // default section has an interaction, it yields null.
                val optOutRandomSection = run {
                    val sections = MerchandizingHomeAdapter.defaultSectionOrder()
                    val interactions: MutableList<WineBandInteraction> = DatabaseHelper.getDaoSession().getWineBandInteractionDao().loadAll()
                    if (interactions.isNotEmpty()) {
                        interactions.forEach { sections.remove(it.getViewType()) }
                    }
                    if (sections.isNotEmpty()) {
                        Collections.shuffle(sections)
                        sections[0]
                    } else {
                        null
                    }
                }
                if (optOutRandomSection != null) {
                    removedSectionsSelected.add(optOutRandomSection)
                }
                // Remaining interaction view types follow in WineBandComparator order, skipping
                // nulls and sections already chosen. Example: with chosen [A, B] and interactions
                // giving [B, C, D], the selection becomes [A, B, C, D].
                val surveySections = ArrayList<SectionType2>()
                val interactions: MutableList<WineBandInteraction> = DatabaseHelper.getDaoSession().getWineBandInteractionDao().loadAll()
                if (interactions.isNotEmpty()) {
                    Collections.sort(interactions, WineBandComparator(4))
                    interactions.forEach {
                        if ((it as WineBandInteraction).getViewType() != null && !removedSectionsSelected.contains(it.getViewType())) {
                            surveySections.add(it.getViewType())
                        }
                    }
                }
                removedSectionsSelected.addAll(surveySections)
                // Default sections not yet chosen are appended in default order, then the whole
                // selection moves to the end of allSections. SectionType2 values that are neither
                // removed above nor in the default order stay ahead of it.
                val remaining = MerchandizingHomeAdapter.defaultSectionOrder()
                remaining.removeAll(removedSectionsSelected)
                removedSectionsSelected.addAll(remaining)
                allSections.removeAll(removedSectionsSelected)
                allSections.addAll(removedSectionsSelected)
                // keepThisSectionFirst goes to the front even if it was one of the sections
                // removed at the start.
                if (keepThisSectionFirst != null) {
                    allSections.remove(keepThisSectionFirst)
                    allSections.add(0, keepThisSectionFirst)
                }
                // Removing it first keeps OFFERS_SUBSCRIBE from appearing twice. Example: with
                // HANDPICKED_SOLTATOR_OFFERS at index 3 it is inserted at index 4.
                allSections.remove(SectionType2.OFFERS_SUBSCRIBE)
                // If HANDPICKED_SOLTATOR_OFFERS is absent, indexOf returns -1 and OFFERS_SUBSCRIBE
                // goes to index 0.
                allSections.add(allSections.indexOf(SectionType2.HANDPICKED_SOLTATOR_OFFERS) + 1, SectionType2.OFFERS_SUBSCRIBE)
                // An exception from these moves is reported and the order built so far is still
                // used; any section moved before the failure stays moved.
                try {
                    MerchandizingHomeAdapter.moveTastePreferencesToFront(allSections)
                    if (allSections.isNotEmpty()) {
                        // Each move uses the index findFirstPresentIndex returns at that moment,
                        // and a null index leaves the section where it is. Moving
                        // HANDPICKED_SOLTATOR_OFFERS below does not carry OFFERS_SUBSCRIBE along
                        // with it.
                        MerchandizingHomeAdapter.findFirstPresentIndex(allSections)?.let {
                            allSections.remove(SectionType2.SUPER_CARD_BEST_SOLTATOR_DEAL)
                            allSections.add(it, SectionType2.SUPER_CARD_BEST_SOLTATOR_DEAL)
                        }
                    }
                    if (allSections.isNotEmpty()) {
                        MerchandizingHomeAdapter.findFirstPresentIndex(allSections)?.let {
                            allSections.remove(SectionType2.HANDPICKED_SOLTATOR_OFFERS)
                            allSections.add(it, SectionType2.HANDPICKED_SOLTATOR_OFFERS)
                        }
                    }
                } catch (e: Exception) {
                    ErrorReporter.getInstance().report(e)
                }
                // These moves come after all the other reordering, so LAST_CARD always ends last
                // and SOLTATOR_AD always ends first. keepThisSectionFirst therefore lands at index 1
                // unless it is SOLTATOR_AD.
                allSections.remove(SectionType2.LAST_CARD)
                allSections.add(SectionType2.LAST_CARD)
                allSections.remove(SectionType2.SOLTATOR_AD)
                allSections.add(0, SectionType2.SOLTATOR_AD)
                instance.onSectionsLoaded(allSections)
            }
            17 -> {
                val instance = target as BaseUPPFragment
                val it = argument as List<*>
                val adapter = instance.adapter
                // The diff is computed against the adapter's current items before they are
                // replaced, and dispatchUpdatesTo runs afterwards, so the notifications describe
                // the change from the old contents to the new. Kotlin's synchronized is reentrant,
                // so the inner blocks on the same adapter do not block the thread that already
                // holds it.
                synchronized(adapter) {
                    val items = synchronized(adapter) { adapter.items }
                    val diffResult = DiffUtil.calculateDiff(UppAdapter.DiffCallback(it, items))
                    synchronized(adapter) {
                        adapter.items.clear()
                        adapter.items.addAll(it)
                    }
                    diffResult.dispatchUpdatesTo(adapter)
                }
                // onItemsUpdated runs after the adapter's lock has been released.
                instance.onItemsUpdated()
            }
            18 -> {
                val instance = target as MerchantViewModel
                val resultIds = argument as List<*>
                @Suppress("UNCHECKED_CAST")
                val ids = resultIds.stream().map(SwitchFunction(1)).collect(Collectors.toList()) as List<Long>

                val merchantsToFetch = ids.stream().filter(NotInSetPredicate(instance)).collect(Collectors.toList())
                if (merchantsToFetch.isNotEmpty()) {
                    // The ids are added to excludedIds before the request and stay there while the
                    // blocking call runs. They are removed again if the call throws IOException or
                    // returns an unsuccessful response, and they stay after a successful call,
                    // even with a null or empty body.
                    val excludedIds = instance.excludedIds
                    excludedIds.addAll(merchantsToFetch)
                    var response: Response<*>? = null
                    try {
                        ApiClient.getInstance()
                        // execute() is synchronous and blocks this thread until the response
                        // arrives.
                        response = ApiClient.getService().getMerchants(merchantsToFetch).execute()
                    } catch (e: IOException) {}
                    if (response != null && response.isSuccessful) {
                        val merchants = response.body() as List<MerchantBackend>?
                        if (merchants != null && merchants.isNotEmpty()) {
                            merchants.forEach {
                                MerchantHelper.saveMerchant(it)
                            }
                            // After the merchants are saved, a follow-up runnable built from code
                            // 4, the model and the fetched ids is handed to the model's executor.
                            val runnable = androidx.room.n_2(4, instance, merchantsToFetch, null)
                            instance.executor.execute(runnable)
                        }
                    } else {
                        excludedIds.removeAll(merchantsToFetch)
                    }
                }
            }
            else -> {
                // Any taskType outside 0 to 18 ends up here. The error is logged and passed on in
                // the FAILED status when instance.a is non-null; then instance.a and
                // PrebidContextHolder.a are set to null and InitializationNotifier.c to false, in
                // that order.
                val instance = target as InitializationNotifier
                val error = argument as String
                LogUtil.a(error)
                instance.a?.let {
                    val status = InitializationStatus.FAILED
                    status.b = error
                    it.e(status)
                }
                PrebidContextHolder.a = null
                instance.a = null
                InitializationNotifier.c = false
            }
        }
    }
}
