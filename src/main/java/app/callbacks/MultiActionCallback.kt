/*
 * Gathers unrelated one-shot callbacks into one class. Each override casts first and second to the
 * pair that callback needs, so the instance must be built with matching values or the cast throws
 * ClassCastException. The callbacks cover loading an upload batch inside a synchronization guard,
 * a questionnaire confirmation, an analytics batch event, a consent SDK call, and an ad-demand
 * result that decides which ad request loads. They also cover a surface completer handoff, player
 * event dispatch, animator cancellation, and a sign-in success that opens either food pairings or
 * a premium screen. kind only selects the branch in invoke.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.util.SparseArray

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.helpers.DecisionAdHelper
import com.soltator.helpers.SignInGate
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment
import com.soltator.presentation.foodpairings.EvvaRixActivity
import com.soltator.presentation.premium.story.PremiumStoriesActivity
import com.soltator.wineexplorer.fragments.WineExplorerFragment

import ads.AdDemandCallback
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import androidx.core.os.CancellationSignal
import androidx.concurrent.futures.CallbackToFutureAdapter
import listeners.EventFlags
import listeners.ListenerGroup
import market.QuestionnaireStep
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackInfo
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import app.defaults.UserHelper
import questionnaire.PreferenceLevel
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.datatransport.runtime.TransportContext
import app.useranalysis.OnboardingId

import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable

import java.util.concurrent.atomic.AtomicReference

import org.prebid.mobile.AdUnit
import org.prebid.mobile.CacheManager
import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.ResultCode
import org.prebid.mobile.Util
import org.prebid.mobile.api.data.BidInfo
import org.prebid.mobile.api.original.OnFetchDemandResult
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.Bid
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse

class MultiActionCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, SynchronizationGuard.CriticalSection<Any?>, CancellationSignal.OnCancelListener, ListenerGroup.Event,
    ListenerGroup.BatchEvent, QuestionnaireStep.ConfirmListener, SignInGate.SuccessCallback,
    DidomiCallable, OnCompleteListener {

    /**
     * This runs as a SynchronizationGuard critical section and returns the events stored for the given transport
     * target.
     */
    override fun execute(): Any? {
        val uploader = first as Uploader
        val target = second as TransportContext
        return uploader.eventStore.loadBatch(target)
    }

    /**
     * Passes the fragment's own alternativeStyle and the option held in second to the fragment's
     * listener. Nothing is stored here.
     */
    override fun onConfirm() {
        val fragment = first as TasteProfileQuestionnaireAlternativeStyleFragment
        val option = second as PreferenceLevel
        fragment.listener.onAlternativeStyleChosen(fragment.alternativeStyle, option)
    }

    /**
     * Copies the event time for each flagged key, in flag order, into a new SparseArray sized to
     * the flag count. For example, flags holding keys 3 and 7 give two entries keyed 3 and 7. The
     * !! throws NullPointerException if the collector has no time for a flagged key, so every
     * flagged event must already be recorded when the batch ends.
     */
    override fun onBatchDone(listener: Any?, flags: EventFlags) {
        val collector = first as DefaultAnalyticsCollector
        val eventTimes: SparseArray<AnalyticsListener.EventTime> = collector.eventTimes
        val array = SparseArray<AnalyticsListener.EventTime>(flags.count())
        for (i in 0 until flags.count()) {
            val key = flags.get(i)
            val eventTime = eventTimes.get(key)!!
            array.append(key, eventTime)
        }
        listener as AnalyticsListener
    }

    override fun call() {
        Didomi.d(first as Didomi, second as String)
    }

    /**
     * first must be the AdUnit and second an OnFetchDemandResult. The result code decides which
     * request is loaded, and the bid response, when present, only affects the value later read as
     * cacheId.
     */
    override fun d(code: ResultCode) {
        val adUnit = first as AdUnit
        val demandResult = second as OnFetchDemandResult
        val response: BidResponse? = adUnit.d
        val info = BidInfo(code)
        val success = ResultCode.SUCCESS
        if (response != null) {
            response.a()
            response.b()
            val bid: Bid? = response.b()
            if (bid != null) {
                val targeting = bid.h
            }
            val configuration: AdUnitConfiguration? = adUnit.a
            // All three checks must hold together for info to receive a new value: a configuration
            // exists, its x value is set, and the code is SUCCESS. Otherwise cacheId keeps
            // whatever BidInfo was built with.
            if (configuration != null && configuration.x != null && code == success) {
                info.a = CacheManager.b(response.g)
            }
        }
        val cacheId = info.a
        Util.e(adUnit.c, cacheId)
        // The demand result must be an AdDemandCallback holding an AdLoader, an AdRequest and a
        // DecisionAdHelper. Each cast throws ClassCastException on any other type.
        val callback = demandResult as AdDemandCallback
        val adLoader = callback.adLoader as AdLoader
        val request = callback.request as AdRequest
        val helper = callback.helper as DecisionAdHelper
        // Fall back to a plain request when no bid was fetched
        if (success == code) {
            adLoader.loadAd(request)
        } else {
            adLoader.loadAd(helper.newRequestBuilder().build())
        }
    }

    /**
     * Stores the completer in the AtomicReference from first, so whoever holds that reference can
     * complete the future later. The returned tag is name plus "-Surface", so a name of "Preview"
     * gives "Preview-Surface".
     */
    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val completerRef = first as AtomicReference<Any?>
        val name = second as String
        completerRef.set(completer)
        return "$name-Surface"
    }

    /**
     * With kind 3, first must be a PlaybackInfo and the listener a Player.Listener. The listener
     * receives the tracks from the snapshot's track selector result.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            3 -> {
                val snapshot = first as PlaybackInfo
                val choices = second as TrackSelectionArray
                (listener as Player.Listener).onTracksChanged(snapshot.trackSelectorResult.tracks)
            }
            else -> {
                listener as AnalyticsListener
            }
        }
    }

    /**
     * end() jumps the animator to its final values and notifies its end listeners at once. The
     * operation is formatted only when FragmentManager logging at level 2 is enabled.
     */
    override fun onCancel() {
        val animator = first as Animator
        val operation = second as androidx.fragment.app.SpecialEffectsController.Operation
        animator.end()
        if (FragmentManager.isLoggingEnabled(2)) {
            operation.toString()
        }
    }

    /**
     * Premium users always get the food pairing activity with source "Discover". Other users get
     * the premium stories screen only when discover_food_pairings_lock reads "search_page". A
     * missing value falls back to "dish_page" and, like any other value, opens the food pairing
     * activity.
     */
    override fun onSuccess() {
        val fragment = first as WineExplorerFragment
        val context: Context = second as FragmentActivity
        val billingHelper = fragment.billingHelper
        val user: User? = UserHelper.loadCurrentUser()
        val id: Long? = if (user != null) user.getId() else null
        id?.toLong()
        val hasPremium = billingHelper.isPremium()
        val lockPlacement = fragment.analysis.getValue("discover_food_pairings_lock") ?: "dish_page"
        val intent: Intent = if (hasPremium) {
            EvvaRixActivity.IntentFactory.createIntent(context, "Discover", null)
        } else if (lockPlacement == "search_page") {
            PremiumStoriesActivity.createIntent(context, OnboardingId.PERFECT_PAIRINGS, "Food pairing search", null, null)
        } else {
            EvvaRixActivity.IntentFactory.createIntent(context, "Discover", null)
        }
        // second must be the FragmentActivity, which serves as the context both for building the
        // intent and for starting it.
        context.startActivity(intent)
    }
}
