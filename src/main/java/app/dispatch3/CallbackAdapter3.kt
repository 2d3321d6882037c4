/*
 * Routes callbacks from many listener interfaces to the object in target, and uses kind to choose
 * the behaviour for methods that serve more than one use. Each method casts target to the type
 * that its use expects, so a wrong pairing of target and method fails with a ClassCastException on
 * the first call. The UI callbacks change views or state held by the target screen, and some go on
 * to start network requests whose own callback classes handle the answer. Other methods attach
 * CameraX completers, notify ExoPlayer listeners, wire Crashlytics to Firebase Analytics, or turn
 * a messaging registration Bundle into an id or an IOException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import androidx.lifecycle.viewModelScope
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import app.adapters.WineryDetailAdapter
import app.analytics.AnalyticsTracker
import app.callbacks2.CommentPostCallback
import app.callbacks2.CommentUpdateCallback
import app.callbacks4.ActivityFeedFragment
import app.callbacks4.FindFriendsFragment2
import app.checkout.payment.CheckoutPaymentMethod
import app.feed.FeedReloadEvent
import app.network.NetworkUtils
import app.premium.PremiumShowcaseController
import app.ratings.UserRatingLoader
import app.helpers2.RequestStatus
import app.viewmodels.SearchDishCoroutine
import com.google.android.gms.maps.model.LatLng
import com.stripe.android.model.CardBrand
import com.stripe.android.view.StripeEditText
import com.soltator.CoreApplication
import com.soltator.activities.BaseWineActivity
import com.soltator.activities.CommentFeedActivity
import com.soltator.bottomsheet.PremiumFeatureShowcaseFragment
import com.soltator.checkout.activities.BillingAddressActivity2
import com.soltator.checkout.activities.OrderSummaryBaseActivity
import com.soltator.databasemanager.othermodels.ActivityVerb
import com.soltator.dialogfragments.EvvaRixDishSearchFragment
import com.soltator.helpers.AddressValidator
import com.soltator.helpers.Common
import com.soltator.helpers.DebouncedAction
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.NoteSanitizer
import com.soltator.helpers.SignInGate
import com.soltator.views.PaginatedRecyclerView
import com.soltator.views.PicassoHelper
import com.soltator.views.ReviewViewHelper
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.concurrent.TimeUnit
import com.google.android.gms.tasks.Task
import org.prebid.mobile.rendering.utils.broadcast.local.EventForwardingLocalBroadcastReceiver
import org.prebid.mobile.rendering.views.base.BaseAdView
import soltator.web.app.R

/** Listener that forwards each callback to [target]; [kind] picks the behaviour where one method serves several uses. */
class CallbackAdapter3(val target: Any?, val kind: Int) :
    androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<Any?>,
    androidx.camera.core.ImageAnalysis.Analyzer,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    com.google.firebase.inject.Deferred.DeferredHandler<Any?>,
    com.google.android.gms.tasks.Continuation<Any?, Any?>,
    PremiumFeatureShowcaseFragment.PremiumListener,
    SignInGate.SuccessCallback,
    UserRatingLoader.Listener,
    StripeEditText.AfterTextChangedListener,
    CheckoutPaymentMethod.AddressCheckListener,
    DebouncedAction.StringCallback,
    PaginatedRecyclerView.OnLoadMoreListener,
    ActivityFeedFragment.FeedLoadCallback,
    AddressValidator.MapClickListener,
    com.soltator.helpers.CartItemDialogHelper.CartCallback,
    EventForwardingLocalBroadcastReceiver.EventForwardingBroadcastListener
{
    /** The rating button's view of [onUserRatingLoaded]. */
    fun updateRatingView(rating: Float?, vintageYear: String?, hidden: Boolean) = onUserRatingLoaded(rating, vintageYear, hidden)

    // Has three outcomes. If hidden is true, all three rating views are hidden and the rating
    // still counts as present. If rating is null, the rating prompt is shown. Otherwise the given
    // rating is displayed. For example, rating 4.5 with an empty vintageYear shows the plain "you
    // rated it" label. With vintageYear "2015", the year is formatted into the edition label.
    override fun onUserRatingLoaded(rating: Float?, vintageYear: String?, hidden: Boolean) {
        val activity = target as BaseWineActivity
        if (hidden) {
            activity.hasUserRating = true
            activity.binding.rateButton.setVisibility(View.GONE)
            activity.binding.rateStars.setVisibility(View.GONE)
            activity.binding.userRatingLayout.setVisibility(View.GONE)
        } else if (rating == null) {
            // Having no rating clears the flag, and the prompt is drawn from the view model's
            // current rating state.
            activity.hasUserRating = false
            activity.showRatingPrompt(activity.viewModel.ratingState.getValue())
        } else {
            activity.hasUserRating = true
            activity.binding.rateButton.setVisibility(View.GONE)
            activity.binding.rateStars.setVisibility(View.GONE)
            activity.binding.userRatingLayout.setVisibility(View.VISIBLE)
            val label = if (TextUtils.isEmpty(vintageYear)) {
                activity.getString(R.string.you_rated_it_basic)
            } else {
                activity.getString(R.string.you_rated_the_year_edition_basic, vintageYear)
            }
            val underlined = SpannableString(label)
            // The underline covers the whole label, from index 0 to its length.
            underlined.setSpan(UnderlineSpan(), 0, underlined.length, 0)
            activity.binding.userRatingLabel.setText(underlined)
            activity.binding.userRatingValue.setText(com.soltator.views.TextUtils.getRatingString(rating))
            // The avatar comes from the stored logo URL. A missing or empty value falls back to
            // the round placeholder.
            val logo = activity.preferences.getString("pref_key_logo", null)
            if (!TextUtils.isEmpty(logo)) {
                val request = Picasso.get().load(logo)
                val profileImageTransformation = PicassoHelper.profileImageTransformation
                request.transform(profileImageTransformation)
                request.fit()
                request.centerCrop()
                request.placeholder(R.drawable.ic_user_placeholder_round)
                request.error(R.drawable.ic_user_placeholder_round)
                request.into(activity.binding.userAvatar, null)
            } else {
                activity.binding.userAvatar.setImageResource(R.drawable.ic_user_placeholder_round)
            }
            activity.binding.userRatingIcon.setImageTintList(ReviewViewHelper.getIconTintForRating(rating))
            val premiumHelper = activity.premiumHelper
            // Runs the session requirement check before the premium helper is queried.
            app.checks.Requirements.check(activity.userSession)
            // The badge is only made visible here. This method never hides it, so its earlier
            // visibility stays when premium is not both available and active.
            if (premiumHelper.isAvailable() && activity.premiumHelper.isActive()) {
                activity.binding.userRatingBadge.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun analyze(image: androidx.camera.core.ImageProxy) {
        (target as androidx.camera.core.ImageAnalysis.Analyzer).analyze(image)
    }

    // Posts a reload event for other subscribers, then reloads the feed from offset 0.
    override fun onReady() {
        val fragment = target as ActivityFeedFragment
        org.greenrobot.eventbus.EventBus.getDefault().post(FeedReloadEvent())
        fragment.loadActivities(0L)
    }

    // Each debounced search text starts a SearchDishCoroutine built from the text and the view
    // model. It runs in the view model's scope on the IO dispatcher, so it ends with that scope.
    override fun onDelayedValue(text: String) {
        val fragment = target as EvvaRixDishSearchFragment
        val vm = fragment.viewModel
        xz.h_2.d(
            vm.viewModelScope,
            kotlinx.coroutines.Dispatchers.IO,
            null,
            SearchDishCoroutine(text, vm, null),
            2,
        )
    }

    override fun onItemSelected(id: Long?) {
        (target as PremiumShowcaseController).onItemSelected(id)
    }

    // The cart screen's rows: an item removed through its dialog shows the cart the server answers.
    override fun onCartItemRemoving() {
        (target as app.fragments.ShoppingCartDetailFragment).showLoading()
    }

    // The loading state is cleared before the returned cart is shown, and the cart from the server
    // replaces the displayed one.
    override fun onCartItemRemoved(cart: com.soltator.restmanager.vivinomodels.CartBackend, refresh: Boolean) {
        val fragment = target as app.fragments.ShoppingCartDetailFragment
        fragment.hideLoading()
        fragment.onCartUpdated(cart)
    }

    override fun onCartItemRemoveFailed() {
        (target as app.fragments.ShoppingCartDetailFragment).hideLoading()
    }

    // The clicked position is not used. The map opens at the winery's stored coordinates, with its
    // name as the query. For example, latitude 44.8, longitude -0.5 and name "A B" give "geo:44.8
    // ,-0.5?q=A%20B". A null or zero longitude means nothing is opened.
    override fun onMapClick(latLng: LatLng) {
        val adapter = target as WineryDetailAdapter
        val winery = adapter.winery
        if (winery != null && winery.getLongitude() != null && adapter.winery.getLongitude().toDouble() != 0.0) {
            val uri = Uri.parse(
                "geo:" + adapter.winery.getLatitude() + " ," + adapter.winery.getLongitude() + "?q=" +
                    Uri.encode(adapter.winery.getName()),
            )
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The intent is limited to the Google Maps app. The resolveActivity check that follows
            // skips the launch when that app is not installed, so startActivity does not throw.
            intent.setPackage("com.google.android.apps.maps")
            val context = adapter.activity
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent)
            }
        }
    }

    // Runs once the analytics connector is provided. It registers a Crashlytics listener under the
    // origin "clx" and falls back to "crash", logging a warning when only the fallback works. On
    // success, breadcrumbs and Crashlytics-origin events are routed through new receivers. If
    // neither origin registers, only a warning is logged.
    override fun handle(deferred: com.google.firebase.inject.Provider<Any?>) {
        val crashlytics = target as com.google.firebase.crashlytics.AnalyticsDeferredProxy
        val crashlyticsAppQuality = "FirebaseCrashlytics"
        Log.isLoggable(crashlyticsAppQuality, Log.DEBUG)
        val analyticsConnector = deferred.get() as com.google.firebase.analytics.connector.AnalyticsConnector
        val analyticsConnectorHandle = com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger(analyticsConnector)
        val breadcrumbAnalyticsEventReceiver = com.google.firebase.crashlytics.CrashlyticsAnalyticsListener()
        var handle = analyticsConnector.registerAnalyticsConnectorListener("clx", breadcrumbAnalyticsEventReceiver)
        if (handle == null) {
            Log.isLoggable(crashlyticsAppQuality, Log.DEBUG)
            handle = analyticsConnector.registerAnalyticsConnectorListener("crash", breadcrumbAnalyticsEventReceiver)
            if (handle != null) {
                Log.w(
                    crashlyticsAppQuality,
                    "A new version of the Google Analytics for Firebase SDK is now " +
                        "available. For improved performance and compatibility with " +
                        "Crashlytics, please update to the latest version.",
                    /* throwable = */ null,
                )
            }
        }
        if (handle != null) {
            Log.isLoggable(crashlyticsAppQuality, Log.DEBUG)
            val breadcrumbHandler = com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver()
            // Crashlytics-origin events are logged through a logger that blocks for up to 500 ms.
            val analyticsEventLogger = com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger(analyticsConnectorHandle, 500, TimeUnit.MILLISECONDS)
            // The lock on the crashlytics object keeps its handler list and the fields set below
            // consistent with any other code that locks on it.
            synchronized(crashlytics) {
                // Handlers registered before analytics became available are moved onto the new
                // breadcrumb receiver, so none are dropped.
                for (breadcrumb in crashlytics.breadcrumbHandlerList) {
                    breadcrumbHandler.registerBreadcrumbHandler(breadcrumb as com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler)
                }
                breadcrumbAnalyticsEventReceiver.breadcrumbEventReceiver = breadcrumbHandler
                breadcrumbAnalyticsEventReceiver.crashlyticsOriginEventReceiver = analyticsEventLogger
                crashlytics.breadcrumbSource = breadcrumbHandler
                // The analyticsEventLogger field is replaced through reflection, so a change to
                // that field's name makes this line throw.
                crashlytics.javaClass.getDeclaredField("analyticsEventLogger").apply { isAccessible = true }.set(crashlytics, analyticsEventLogger)
            }
        } else {
            Log.w(
                crashlyticsAppQuality,
                "Could not register Firebase Analytics listener; a listener is already registered.",
                /* throwable = */ null,
            )
        }
    }

    // The value returned becomes the future's debug tag. Kind 0 stores the completer as the
    // capture session's release completer. Kind 2 stores it as the deferrable surface's close
    // completer. Every other kind stores it as the TextureView implementation's next-frame
    // completer.
    override fun attachCompleter(completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            0 -> {
                val session = target as androidx.camera.camera2.internal.CaptureSession
                // Reading and setting the release completer under the session lock keeps them
                // atomic with the session's other state changes.
                synchronized(session.mSessionLock) {
                    // The session's current release completer is checked to be null, with this
                    // message, before it is set.
                    com.google.firebase.iid.b_2.g("Release completer expected to be null", session.mReleaseCompleter == null)
                    session.mReleaseCompleter = completer as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Void>
                    return "Release[session=$session]"
                }
            }
            2 -> {
                val surface = target as androidx.camera.core.impl.DeferrableSurface
                synchronized(surface.mLock) {
                    // The close completer is set under the surface's own lock.
                    surface.mCloseCompleter = completer as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Void>
                }
                return "DeferrableSurface-close($surface)"
            }
            else -> {
                (target as androidx.camera.view.TextureViewImplementation).mNextFrameCompleter.set(completer as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Void>)

                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun invoke(listener: Any) {
        when (kind) {
            4 -> {
                // Kind 4 sends the playback's static metadata to each player listener as media
                // metadata.
                val playbackInfo = target as com.google.android.exoplayer2.PlaybackInfo
                // The static metadata of the playback reaches listeners as media metadata.
                val metadata = com.google.android.exoplayer2.MediaMetadata.Builder().populateFromMetadata(playbackInfo.staticMetadata).build()
                (listener as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(metadata)
            }
            else -> {
                listener as com.google.android.exoplayer2.analytics.AnalyticsListener
            }
        }
    }

    override fun onEvent(eventName: String) {
        (target as BaseAdView).a(eventName)
    }

    // Calls while a request is pending are ignored. A non-empty next-page query continues the
    // search; otherwise the friend list is complete and scroll paging stops.
    override fun onLoadMore() {
        val fragment = target as FindFriendsFragment2
        if (fragment.pendingRequests <= 0) {
            if (!TextUtils.isEmpty(fragment.getSearchQuery())) {
                fragment.searchUsers(fragment.getSearchQuery())
            } else {
                fragment.friendsRecyclerView.disableOnScrollListener()
            }
        }
    }

    // Runs after the sign-in gate passes. Focus and the keyboard are dropped first in every case.
    // With no comment being edited, new text is posted; otherwise the edited comment is updated.
    // Text that is empty after trimming sends nothing and shows no message. Being offline shows a
    // snackbar instead of a request.
    override fun onSuccess() {
        val activity = target as CommentFeedActivity
        activity.commentEditText.clearFocus()
        Common.hideKeyboard(activity, activity.commentEditText)
        val editingComment = activity.editingComment
        if (editingComment == null) {
            val comment = activity.commentEditText.getText().toString().trim()
            if (!TextUtils.isEmpty(comment)) {
                if (NetworkUtils.isNetworkAvailable()) {
                    activity.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.HOME_ACTIVATIONS_COMMENTS)
                    val activityItem = activity.activityItem
                    // Commenting on a reviewed activity can set the "commented on first review"
                    // analytics property.
                    if (activityItem != null && activityItem.verb === ActivityVerb.reviewed) {
                        val analyticsTracker = activity.tracker
                        if (!CoreApplication.getCurrentUserId().toString().equals(CoreApplication.getCurrentUserId())) {
                            // The key joins the user id with the string resource, so it is kept
                            // per user. For example, user 42 gets "42" followed by the resource
                            // text. It defaults to true and is stored as false after the first
                            // use, so the property is set only once per user.
                            val preferenceKey =
                                "${CoreApplication.getCurrentUserId()}${activity.getString(R.string.has_commented_first_review)}"
                            if (CoreApplication.instance.getWineListPreferences().getBoolean(preferenceKey, true)) {
                                analyticsTracker.setPropertyObject(java.lang.Boolean.TRUE, activity.getString(R.string.has_commented_first_review))
                                CoreApplication.instance.getWineListPreferences().edit().putBoolean(preferenceKey, false).apply()
                            }
                        }
                    }
                    // The new comment is sanitized, and the response goes to CommentPostCallback.
                    RequestStatus.createRestInterface().postActivityComment(
                        activity.activityId,
                        NoteSanitizer.getInstance().sanitize(comment),
                    ).enqueue(CommentPostCallback(activity))
                    return
                }
                MessageHelper.showSnackbarRes(activity, R.string.not_online_message)
                return
            }
        } else {
            val id = editingComment.id
            val comment = activity.commentEditText.getText().toString().trim()
            if (!TextUtils.isEmpty(comment)) {
                if (NetworkUtils.isNetworkAvailable()) {
                    // An edit addresses the comment by the activity item's id and the comment's
                    // id, and the response goes to CommentUpdateCallback.
                    RequestStatus.createRestInterface().editActivityComment(
                        activity.activityItem.id,
                        id,
                        NoteSanitizer.getInstance().sanitize(comment),
                    ).enqueue(CommentUpdateCallback(activity))
                    return
                }
                MessageHelper.showSnackbarRes(activity, R.string.not_online_message)
                return
            }
        }
    }

    override fun onTextChanged(text: String) {
        val activity = target as BillingAddressActivity2
        // The text passed in is not used. The brand comes from the card number field, so the CVC
        // limit follows the card number as it is typed.
        val cardBrand = activity.binding.cardNumber.brand
        // American Express cards use a four-digit security code
        if (CardBrand.AmericanExpress == cardBrand) {
            activity.binding.cardCvc.setInputFilters(4)
        } else {
            activity.binding.cardCvc.setInputFilters(3)
        }
    }

    // When checked, only the entry equal to the activity's card payment state stays enabled, and
    // nothing changes if that entry is not in the list. When unchecked, only the first entry stays
    // enabled. For example, with items [card, other], checked enables card, and unchecked enables
    // whichever entry comes first.
    override fun onAddressChecked(method: CheckoutPaymentMethod, checked: Boolean) {
        val activity = target as OrderSummaryBaseActivity
        val adapter = activity.paymentMethodAdapter
        if (checked) {
            val cardPaymentState = activity.cardPaymentState
            val selectedIndex = adapter.items.indexOf(cardPaymentState)
            if (selectedIndex >= 0) {
                val items = adapter.items
                for (paymentStates in items) {
                    (paymentStates as CheckoutPaymentMethod).enabled = false
                }
                try {
                    (items[selectedIndex] as CheckoutPaymentMethod).enabled = true
                } catch (ignored: Exception) { }
            }
        } else {
            val items = adapter.items
            for (paymentStates in items) {
                (paymentStates as CheckoutPaymentMethod).enabled = false
            }
            // An empty list makes the index-0 access fail, and the catch leaves every entry
            // disabled.
            try {
                (items[0] as CheckoutPaymentMethod).enabled = true
            } catch (ignored: Exception) { }
        }
        // The whole list is redrawn, because any entry's enabled state may have changed.
        adapter.notifyDataSetChanged()
    }

    // Turns a registration response Bundle into a result, checking keys in a fixed order:
    // registration_id, then unregistered, then error. An error of "RST" becomes INSTANCE_ID_RESET.
    // Any other error string becomes the exception message; for example, {"error": "TIMEOUT"}
    // throws IOException("TIMEOUT"). A null Bundle, or one with none of these keys, throws
    // SERVICE_NOT_AVAILABLE.
    override fun then(task: Task<Any?>): Any? {
        // An IOException raised by the task is thrown again as an IOException.
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        } else {
            val id = result.getString("registration_id")
            if (id == null) {
                val unregistered = result.getString("unregistered")
                if (unregistered == null) {
                    val error = result.getString("error")
                    if ("RST" == error) {
                        throw IOException("INSTANCE_ID_RESET")
                    } else if (error != null) {
                        throw IOException(error)
                    } else {
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                } else {
                    return unregistered
                }
            } else {
                return id
            }
        }
    }
}
