/*
 * Adapts many library and app listener interfaces onto one object: each override casts the single
 * `target` to the type that callback needs and forwards the call. An instance must only be
 * registered for callbacks that match its target's real type, because any other cast throws when
 * the callback fires. No state is kept besides `target`. Some handlers reach private static
 * methods through reflection, and others check the target's fields before acting.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import adapters.MerchandizingHomeAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import banner.BannerRefresh
import app.market.bands.WishlistBand
import app.market.bands.WorthTastingBand
import checkout.GooglePayRequest
import com.amazon.aps.ads.util.ApsMraidHandler
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.braze.models.cards.ICardListener
import com.braze.ui.feed.view.BaseFeedCardView
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.StripeEditText
import com.soltator.activities.InfoActivity
import com.soltator.activities.SearchWineActivity
import com.soltator.checkout.activities.CheckoutActivity
import com.soltator.checkout.activities.PlusCheckoutHelper
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.ShowOnSuccessRunnable
import com.soltator.fragments.ShowOnSuccessYRunnable
import com.soltator.helpers.DebouncedAction
import com.soltator.helpers.CountryNames
import com.soltator.helpers.ScanSource
import com.soltator.views.ClickSpan
import com.soltator.workers.CheckQueuedPositionWorker
import app.di2.SingleThreadExecutor
import app.feed2.FlavourAdapter
import app.feed2.SurveyAdapter
import function.Consumer2
import java.io.Serializable
import java.util.ArrayList
import com.google.android.gms.tasks.Task
import org.prebid.mobile.LogUtil
import org.prebid.mobile.api.mediation.MediationBannerAdUnit
import org.prebid.mobile.rendering.bidding.loader.BidLoader
import results.Analytics
import app.useranalysis.SectionType2
import app.analytics.AnalyticsTracker.AnalyticsEvent
import soltator.web.app.R

/** Routes callbacks from many listener interfaces to the single wrapped target. */
class CallbackRouter(@JvmField val target: Any?) : BannerRefresh.RefreshCondition,
    Analytics.ResultListener,
    DTBMRAIDCloseButtonListener,ICardListener,DaemonRequest.Callback,com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,androidx.core.view.accessibility.AccessibilityViewCommand,com.google.android.gms.tasks.Continuation<Any?, Any?>,StripeEditText.AfterTextChangedListener,
    ClickSpan.OnClickListener,DebouncedAction.StringCallback,GooglePayRequest.SuccessListener,FlavourAdapter.FlavourSelectionListener,
    SurveyAdapter.SurveyListener,
MerchandizingHomeAdapter.SectionsCallback,BidLoader.BidRefreshListener {

    /**
     * Clears the stored client metrics; always returns null.
     */
    override fun execute(): Any? { (target as com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore).resetClientMetrics(); return null }

    /**
     * Acts only while the fragment is attached to an activity that is not finishing. It then
     * queues pending label scans, adds two marketplace bands when the marketplace is enabled, and
     * refreshes the fragment. A null result skips the scan check but still reaches the bands and
     * `updateContent`.
     */
    override fun onVintagesLoaded(result: Any?) {
        val fragment = target as ProfileHostFragment
        val vintages = result as List<*>?
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing) {
            if (vintages != null) {
                val labelScanIds = ArrayList<Long>()
                @Suppress("UNCHECKED_CAST")
                for (vintage in vintages as List<UserVintage>) {
                    // A vintage qualifies when it has no vintage id yet but carries a label scan
                    // with an id. For example, if only one of three vintages has a null vintage id
                    // and a scan with id 42, the list becomes [42].
                    if (vintage.getVintage_id() == null && vintage.getLabelScan() != null
                        && vintage.getLabelScan().getId() != null) {
                        labelScanIds.add(vintage.getLabelScan().getId())
                    }
                }
                // The worker is enqueued only when at least one scan id was found, so a list of
                // fully identified vintages starts no work.
                if (!labelScanIds.isEmpty()) {
                    CheckQueuedPositionWorker.enqueue(null, labelScanIds)
                }
            }
            if (CountryNames.isMarketplaceEnabled()) {
                val wishlistBand = WishlistBand(fragment.bandManager, activity, activity.supportFragmentManager,
                    fragment.session.getUserId())
                wishlistBand.titleRes = R.string.your_wishlisted_wines_ready_to_buy
                val showEvent = AnalyticsEvent.PROFILE_BAND_SHOW
                wishlistBand.showEvent = showEvent
                val actionEvent = AnalyticsEvent.PROFILE_BAND_ACTION
                wishlistBand.actionEvent = actionEvent
                val source = ScanSource.PROFILE
                wishlistBand.source = source
                // The band is registered hidden, and showing it is left to the runnable started
                // right after. That runnable gets this fragment and band and runs on its own new
                // thread.
                wishlistBand.visible = false
                fragment.bandManager.addBand(wishlistBand)
                Thread(ShowOnSuccessYRunnable(fragment, wishlistBand)).start()
                val restockBand = WorthTastingBand(fragment.bandManager, activity, activity.supportFragmentManager,
                    fragment.session.getUserId())
                // The restock band reuses the wishlist band's show event, action event and source,
                // so both bands report under the same profile events.
                restockBand.titleRes = R.string.restock_your_favorites
                restockBand.showEvent = showEvent
                restockBand.actionEvent = actionEvent
                restockBand.source = source
                restockBand.visible = false
                fragment.bandManager.addBand(restockBand)
                Thread(ShowOnSuccessRunnable(fragment, restockBand)).start()
            }
            fragment.updateContent()
        }
    }

    /**
     * Refresh is allowed only when `adUnit.f.b` and the result of `adUnit.c.c()` are both true.
     * `adUnit.c.c()` is evaluated on every call, even when the flag is false, and the outcome is
     * logged each time.
     */
    override fun c(): Boolean {
        val adUnit = target as MediationBannerAdUnit
        val isVisible = adUnit.c.c()
        val canRefresh = adUnit.f.b && isVisible
        LogUtil.d(3, "MediationBannerAdUnit", "Can perform refresh: " + canRefresh)
        return canRefresh
    }

    override fun onDelayedValue(query: String?) {
        // The page is looked up when the posted block runs, not when the query arrives, so a swipe
        // in between sends the text to the newly shown page. A missing page is skipped, and a null
        // query becomes an empty string.
        val activity = target as SearchWineActivity
        // The query is not handled here. It is posted to the activity's handler and handed, on
        // that handler's thread, to the page that is shown.
        activity.handler.post { activity.fragmentAdapter.getFragmentAt(activity.pager.currentItem)?.onQueryTextChange(query.orEmpty()) }
    }

    /**
     * A null list is stored as empty, then a LOADING row is appended after the current rows and
     * announced at the last index. With five rows it is added at position 5 and position 5 is
     * notified, as long as `addSection` grows the count by one. The inner lock on the same adapter
     * does not block because JVM monitors are reentrant.
     */
    override fun onSectionsLoaded(items: List<SectionType2>?) {
        val adapter = target as MerchandizingHomeAdapter
        adapter.sectionTypes = items ?: emptyList()
        adapter.executor = SingleThreadExecutor()
        synchronized(adapter) {
            val type = SectionType2.LOADING
            synchronized(adapter) {
                adapter.addSection(adapter.itemCount, type, null)
            }
            adapter.notifyItemInserted(adapter.itemCount - 1)
        }
    }

    override fun perform(view: View, arguments: androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments?): Boolean { return (target as BottomSheetDragHandleView).expandOrCollapseBottomSheetIfPossible() }


    override fun onCardUpdate() { (target as BaseFeedCardView<*>).let { it.setCardViewedIndicator(it.imageSwitcher, it.card) } }

    /**
     * The listener to notify arrives as `o`, and it receives the playback info's play-when-ready
     * flag and playback state together through `onPlayerStateChanged`.
     */
    override fun invoke(o: Any) {
        val event = target as com.google.android.exoplayer2.PlaybackInfo
        val listener = o as com.google.android.exoplayer2.Player.Listener
        val l = event.playWhenReady
        listener.onPlayerStateChanged(l, event.playbackState)

    }

    /**
     * Builds an email with one recipient and a subject, both read from string resources. The flag
     * is set on the chooser intent itself, not on the inner send intent, before the chooser is
     * started from the activity.
     */
    override fun onClick(view: View?) {
        val activity: Context = target as InfoActivity
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "message/rfc822"
        val emails = arrayOf(activity.getString(R.string.feedback_email_address))
        intent.putExtra(Intent.EXTRA_EMAIL, emails)
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_email_subject))
        val chooser = Intent.createChooser(intent, String.format(activity.getString(R.string.email_pattern_nine)))
        chooser.flags = 268435456
        activity.startActivity(chooser)
    }

    /**
     * Looks up a static method with this exact name and (dialog, response) parameters on the
     * dialog class and makes it callable despite its visibility. It then invokes it with no
     * receiver, passing the target dialog and the response. A renamed or missing method throws
     * NoSuchMethodException here.
     */
    override fun onCompleted(response: GraphResponse?) { ContextSwitchDialog::class.java.getDeclaredMethod("showForCloud\$lambda-2", ContextSwitchDialog::class.java, GraphResponse::class.java).apply { isAccessible = true }.invoke(null, target as ContextSwitchDialog, response) }

    /**
     * Does nothing unless both a plan and a purchaser are set. Progress is shown before the
     * purchase call, and the tracking event follows that call directly in this method, with an
     * empty extra-property array.
     */
    override fun onSuccess() {
        val activity = target as CheckoutActivity
        if (activity.selectedPlan != null && activity.subscriptionPurchaser != null) {
            activity.showProgress()
            activity.subscriptionPurchaser!!.purchase(activity.userManager.getUserId(), activity.purchaseContext,
                activity.purchaseOptions, activity.selectedPlan)
            val event = AnalyticsEvent.PLUS_CHECKOUT_GOOGLE_PAY_SUBSCRIPTION
            val tracker = activity.tracker
            val cart = activity.cart
            val plan = activity.selectedPlan
            PlusCheckoutHelper.TrackingHelper.trackPlusEvent(event, arrayOf<Serializable>(), tracker, cart, plan)
        }
    }

    /**
     * Same reflective pattern as `onCompleted`, here calling a static method that takes the widget
     * and the new text.
     */
    override fun onTextChanged(text: String) { CardMultilineWidget::class.java.getDeclaredMethod("_init_\$lambda\$17", CardMultilineWidget::class.java, String::class.java).apply { isAccessible = true }.invoke(null, target as CardMultilineWidget, text) }

    /**
     * Copies the task's outcome into the target completion source: the result on success, the
     * exception on failure. A cancelled task has no exception, so the source stays incomplete.
     * `setResult` and `setException` throw if the source was already completed.
     */
    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val source = target as com.google.android.gms.tasks.TaskCompletionSource<Any?>
        if (task.isSuccessful()) source.setResult(task.getResult()) else if (task.getException() != null) source.setException(task.getException()!!)
        return null
    }

    override fun useCustomButtonUpdated() { ApsMraidHandler.e((target as ApsMraidHandler)) }
}
