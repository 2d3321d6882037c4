/*
 * Adapts a single target object to many unrelated callback interfaces. Each override casts target
 * to the one type its callback expects and forwards to it. An instance therefore serves only the
 * interface that matches the object it was built with, and a mismatch throws ClassCastException
 * when the callback fires. kind is read only by the player-listener event, where 1 expects a
 * PlaybackInfo target and any other value an ExoPlayerImpl. The file-level suppression lets the
 * code reach library members Kotlin would otherwise reject. Two callbacks also use reflection to
 * reach fields of Stripe views.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.settings.SettingsFragment
import checkout.AsyncExecutor
import checkout.LocationPermissionHelper
import checkout.SettingsPresenter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.StripeEditText
import com.soltator.activities.FindFriendsActivity
import com.soltator.activities.home.BaseHomeActivity
import com.soltator.checkout.R
import com.soltator.checkout.activities.AddressFinderCallback
import com.soltator.checkout.activities.DeliveryIntermediateActivity
import com.soltator.checkout.activities.WineClubOrderSummaryActivity
import com.soltator.dialogfragments.ShareRatingDialogFragment
import com.soltator.fragments.BubbleGameFragment
import com.soltator.helpers.DebouncedAction
import com.soltator.jsonModels.WineClub
import com.soltator.jsonModels.WineClubOptions
import com.soltator.elbevik.activities.WineClubPreviewActivity
import com.soltator.retrofit.ApiClient
import com.soltator.views.BubblesGameTextureView
import com.soltator.views.KenBurnsButton
import adventure.region.ExploreSection
import app.analytics.AnalyticsTracker
import com.google.android.gms.tasks.Task
import com.google.android.exoplayer2.PlaybackInfo
import com.google.android.exoplayer2.Player
import org.prebid.mobile.LogUtil
import org.prebid.mobile.admob.PrebidBaseAdapter
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener
import org.prebid.mobile.rendering.models.AbstractCreative
import org.prebid.mobile.rendering.models.CreativeVisibilityTracker
import org.prebid.mobile.rendering.models.HTMLCreative
import org.prebid.mobile.rendering.models.TrackingEvent
import org.prebid.mobile.rendering.models.internal.VisibilityTrackerResult
import org.prebid.mobile.rendering.utils.exposure.ViewExposure
import org.prebid.mobile.rendering.views.AdViewManager
import org.prebid.mobile.rendering.views.webview.PrebidWebViewBase
import org.prebid.mobile.rendering.views.webview.WebViewBase
import org.prebid.mobile.rendering.views.webview.mraid.JsExecutor
import app.rating.Navigator
import app.rating.SoftInputPopup
import app.dispatch3.ListenerTaskRunnable

/**
 * Implements several listener types at once; [target] is the object the callback acts on and
 * [kind] selects the behaviour where one callback serves more than one purpose.
 */
class CallbackRouter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) :
    com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    ThreeDS2WebViewClient.OnHtmlSubmitListener,
    StripeEditText.AfterTextChangedListener,
    DebouncedAction.StringCallback,
    ShareRatingDialogFragment.OnShareConfirmedListener,
    AsyncExecutor.Callback,
    com.google.android.gms.tasks.OnFailureListener,
    BubblesGameTextureView.GameStatusCallback,
    SoftInputPopup.Host,
    SettingsPresenter.Callback,
    Preference.OnPreferenceClickListener,
    ExploreSection.ShowAllListener,
    adventure.region.ShowAllItemAdapter.ShowAllListener,
    SdkInitializationListener,
    CreativeVisibilityTracker.VisibilityTrackerListener,
    AdViewManager.AdViewManagerInterstitialDelegate {

    /**
     * Runs EventStore.cleanUp() as a datatransport critical section and returns its result
     * unchanged.
     */
    override fun execute(): Any? = (target as com.google.android.datatransport.runtime.scheduling.persistence.EventStore).cleanUp()

    /**
     * Called by the creative visibility tracker. An IMPRESSION event fires only when result.d and
     * isVisible are both true. Every call then passes isVisible to the web view as its window
     * focus. If that view has an MRAID interface, the exposure is also sent to the ad's
     * JavaScript.
     */
    override fun onVisibilityChanged(result: VisibilityTrackerResult) {
        val creative: AbstractCreative = target as HTMLCreative
        val isVisible = result.c
        // Both flags must hold. For example, d true with isVisible false fires no impression, but
        // focus and exposure are still updated below.
        if (result.d && isVisible) {
            LogUtil.d(3, "HTMLCreative", "Impression fired")
            creative.c.a(TrackingEvent.Events.IMPRESSION)
        }
        (creative.h as PrebidWebViewBase).onWindowFocusChanged(isVisible)
        val prebidWebView = creative.h as PrebidWebViewBase
        val webView: WebViewBase? = prebidWebView.n
        if (webView != null && webView.getMRAIDInterface() != null) {
            val jsExecutor: JsExecutor = prebidWebView.n.getMRAIDInterface().d
            val exposure: ViewExposure? = result.b
            val exposureString = if (exposure != null) exposure.toString() else null
            // Only notify the creative when the exposure actually changed
            if (!TextUtils.equals(exposureString, jsExecutor.d.d)) {
                // String.format puts the exposure text verbatim inside single quotes. A null
                // exposure is sent as the text null.
                jsExecutor.c(String.format("mraid.onExposureChange('%1\$s');", exposureString))
                // Caching after sending is what makes the comparison above skip repeats. Two
                // results with the same exposure string produce one onExposureChange call, and a
                // null repeated after null is not resent.
                jsExecutor.d.d = exposureString
            }
        }
    }

    override fun onDelayedValue(value: String) {
        val activity: Activity = target as FindFriendsActivity
        // runOnUiThread runs the task at once if already on the UI thread and posts it otherwise.
        // The value reaches the activity through ListenerTaskRunnable with kind 11.
        activity.runOnUiThread(ListenerTaskRunnable(11, activity, value))
    }

    override fun onInitializationComplete(status: InitializationStatus) {
        PrebidBaseAdapter.a(target as InitializationCompleteCallback, status)
    }

    /**
     * The tier index is stored first. If the club is loaded, options[index] is posted to the view
     * model, and LiveData.postValue delivers it on the main thread later. An index outside options
     * throws.
     */
    override fun onPriceTierSelected(index: Int) {
        val activity = target as WineClubPreviewActivity
        activity.selectedTierIndex = index
        val wineClub: WineClub? = activity.wineClub
        if (wineClub != null) {
            val options: WineClubOptions = wineClub.options[index]
            activity.viewModel.selectedOption.postValue(options)
        }
        // Tracked even when wineClub is null. The arguments after the event read as key/value
        // pairs, so index 2 is sent as Tier index = 2.
        activity.analytics.trackEvent(
            AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
            "Club ID",
            activity.clubId,
            "Type",
            "Signup",
            "Page",
            "Preview",
            "Action",
            "Price tier",
            "Tier index",
            index
        )
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment: Fragment = target as SettingsFragment
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.SETTINGS_SHARE_APP)
        Navigator.shareApp(fragment.activity)
        // Returns true so the preference click is consumed after the share is tracked and started.
        return true
    }

    override fun invoke(o: Any) {
        // Only kind 1 reads PlaybackInfo. Every other kind falls through to the mb.v_2 branch, so target
        // must match kind.
        when (kind) {
            1 -> {
                val player = target as PlaybackInfo
                (o as Player.Listener).onPlayerErrorChanged(player.playbackError)
            }
            else -> {
                val player = target as com.google.android.exoplayer2.ExoPlayerImpl
                (o as Player.Listener).onMediaMetadataChanged(player.mediaMetadata)

            }
        }
    }

    /**
     * After the user confirms sharing, a Play in-app review is requested, unless the activity is
     * finishing. The manager is created from the application context and falls back to the
     * activity only if that is null. launchReviewFlow, however, needs the activity itself.
     */
    override fun onShareConfirmed() {
        val activity = target as BaseHomeActivity
        if (!activity.isFinishing) {
            val applicationContext: Context? = activity.applicationContext
            val context: Context = applicationContext ?: activity
            val manager = com.google.android.play.core.review.ReviewManagerFactory.create(context)
            val requestReviewFlow = manager.requestReviewFlow()
            // task.result is read only after success, because reading the result of a failed Task
            // throws. A failed request launches nothing.
            requestReviewFlow.addOnCompleteListener { task -> if (task.isSuccessful) manager.launchReviewFlow(activity, task.result) }
        }
    }

    /**
     * Every failure takes the same path, and e is never inspected. The helper's callback must be
     * an AddressFinderCallback, whose activity stops loading before the location error is shown.
     */
    override fun onFailure(e: Exception) {
        val locationHelper = target as LocationPermissionHelper
        val callback = locationHelper.callback as AddressFinderCallback
        callback.activity.setLoading(false)
        locationHelper.showError(R.string.location_error)
    }

    /**
     * Tracks the score, then swaps the views. The restart button and score text become visible,
     * and the game view is set to GONE so it no longer takes layout space. For example, score 42
     * shows the text 42.
     */
    override fun onGameOver(score: Int) {
        val fragment = target as BubbleGameFragment
        AnalyticsTracker.getInstance().trackEvent(
            AnalyticsTracker.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG,
            "easter egg",
            "project orange",
            "score",
            score
        )
        (fragment.binding.restartButton as KenBurnsButton).visibility = View.VISIBLE
        val textView: TextView = fragment.binding.scoreText
        textView.visibility = View.VISIBLE
        textView.text = score.toString()
        (fragment.binding.gameView as BubblesGameTextureView).visibility = View.GONE
    }

    override fun onHtmlSubmit(data: String?) {
        // The web view's submit: the entry is kept (userEntry has no setter, hence the field
        // write) and the view's click listener is told.
        val view = target as ChallengeZoneWebView
        // A null submission is stored as an empty string. If the library renames userEntry,
        // getDeclaredField throws NoSuchFieldException.
        ChallengeZoneWebView::class.java.getDeclaredField("userEntry").apply { isAccessible = true }.set(view, data ?: "")
        // If no click listener is set, nothing is notified.
        view.onClickListener?.onClick(view)
    }

    override fun onSuccess() {
        val activity = target as WineClubOrderSummaryActivity
        // The form's address is copied in before addressIntentData is put into the intent, so the
        // delivery screen gets the current form contents.
        activity.addressIntentData.address = activity.addressForm.getAddress()
        val intent = Intent(activity, DeliveryIntermediateActivity::class.java)
        intent.putExtra("countryCode", ApiClient.getCountryCode())
        intent.putExtra("CurrencyCode", activity.getCurrencyCode())
        // wineClub must already be loaded; a null club throws here.
        intent.putExtra("wine_club_id", activity.wineClub!!.id)
        intent.putExtra("ARG_ADDRESS_INTENT_DATA", activity.addressIntentData)
        intent.putExtra("ARG_LAUNCHED_FROM", "Review order")
        // Request code 1003 identifies this result when the delivery screen returns to the
        // activity's onActivityResult.
        activity.startActivityForResult(intent, 1003)
    }

    override fun onTextChanged(text: String) {
        // Postal code changed: once it is enabled and valid, the widget's listener hears that the
        // postal code is complete (the listener has only a setter, hence the field read).
        val widget = target as CardInputWidget
        // Both conditions are needed: a disabled field or invalid postal text notifies nothing.
        if (widget.postalCodeEditText.isEnabled && widget.postalCodeEditText.hasValidPostal()) {
            // A renamed field throws NoSuchFieldException. A null or differently typed value makes
            // the as? cast below skip the notification.
            val listener = CardInputWidget::class.java.getDeclaredField("cardInputListener").apply { isAccessible = true }.get(widget)
            (listener as? com.stripe.android.view.CardInputListener)?.onPostalCodeComplete()
        }
    }
}
