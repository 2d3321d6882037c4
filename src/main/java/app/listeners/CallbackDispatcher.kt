/*
 * Adapts one object to several unrelated callback interfaces by casting target and extra, in each
 * override, to the types that callback needs and acting on them. An instance therefore works only
 * for the interface it was built for. If the objects don't match that interface, a
 * ClassCastException is thrown when the callback fires. The Graph callback branches on kind: 4
 * selects the review-share fragment path and any other value selects the login-helper path. The
 * sign-in callback also branches on kind: 3 starts sign-up from the home fragment and any other
 * value uses the ad helper. No state is kept beyond the three constructor values.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.soltator.CoreApplication
import com.soltator.activities.home.HomeFragment
import com.soltator.checkout.activities.PremiumSignUpActivity
import com.soltator.databasemanager.othermodels.UserVisibility
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.DecisionAdHelper
import com.soltator.helpers.FacebookConnectHelper
import com.soltator.helpers.FacebookLoginHelper
import com.soltator.helpers.SignInGate
import com.soltator.settings.PrivacySettingsFragment
import app.feed2.ReviewAdapter
import org.json.JSONObject
import org.prebid.mobile.LogUtil
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.rendering.bidding.loader.BidLoader
import org.prebid.mobile.rendering.models.internal.MraidEvent
import org.prebid.mobile.rendering.mraid.methods.MraidController
import org.prebid.mobile.rendering.mraid.methods.MraidPlayVideo
import org.prebid.mobile.rendering.sdk.ManagersResolver
import org.prebid.mobile.rendering.sdk.deviceData.managers.DeviceInfoImpl
import org.prebid.mobile.rendering.utils.helpers.ExternalViewerUtils
import org.prebid.mobile.rendering.utils.helpers.VisibilityChecker
import org.prebid.mobile.rendering.views.browser.AdBrowserActivity
import org.prebid.mobile.rendering.views.webview.WebViewBase
import app.callbacks4.ReviewShareFragment
import soltator.web.app.R

/**
 * Implements several listener types at once; [target] and [extra] are the objects the callback
 * acts on and [kind] selects the behaviour where one callback serves more than one purpose.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) :
    com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any?>,
    SignInGate.SuccessCallback,
    GraphRequest.GraphJSONObjectCallback,
    Preference.OnPreferenceClickListener,
    BidLoader.BidRefreshListener,
    MraidController.DisplayCompletionListener {

    /**
     * Runs as a datatransport critical section. extra must map String log sources to Int counts,
     * and each entry is recorded as that many dropped events with reason INVALID_PAYLOD. An empty
     * map records nothing. A key or value of the wrong type throws partway through, after earlier
     * entries were already recorded. Returns null because the section has no result.
     */
    override fun execute(): Any? {
        val metricsStore = target as com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
        val counts = extra as Map<*, *>
        for (entry in counts.entries) {
            // Widened to Long because recordLogEventDropped takes a long count; for example, 3
            // becomes 3L.
            val count = (entry.value as Int).toLong()
            val key = entry.key as String
            metricsStore.recordLogEventDropped(count, com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.INVALID_PAYLOD, key)
        }
        return null
    }

    override fun onComplete() {
        val event: MraidEvent = target as MraidEvent
        val webView: View = extra as WebViewBase
        MraidPlayVideo()
        val url: String? = event.b
        val context: Context? = webView.context
        if (TextUtils.isEmpty(url)) {
            LogUtil.d(6, "MraidPlayVideo", "playVideo(): Failed. Provided url is empty or null")
        } else {
            // Read before the context check because its b field is the log tag in the null-context
            // branch below.
            val deviceInfo: DeviceInfoImpl = ManagersResolver.a().a
            if (context != null) {
                val intent = Intent(context, AdBrowserActivity::class.java)
                intent.putExtra("EXTRA_IS_VIDEO", true)
                intent.putExtra("EXTRA_URL", url)
                if (ExternalViewerUtils.a(context, intent)) {
                    ExternalViewerUtils.c(context, intent)
                } else if (url != null) {
                    // Fall back to any external player that can handle the video
                    val viewIntent = Intent(Intent.ACTION_VIEW)
                    // Uri.parse does not validate its input, so a malformed url still produces an
                    // intent here.
                    viewIntent.setDataAndType(Uri.parse(url), "video/*")
                    ExternalViewerUtils.c(context, viewIntent)
                }
            } else {
                Log.e(deviceInfo.b, "Can't play video as context is null")
            }
        }
    }

    /**
     * Answers the bid loader's question of whether the banner may refresh. If the banner's l flag
     * is set, it is cleared and true is returned with no further checks, so the bypass holds for
     * one call. Otherwise both visibilityChecker.a(bannerView) and h.b must be true. For example,
     * with l false, the checker true and h.b false, the result is false.
     */
    override fun canPerformRefresh(): Boolean {
        val bannerView: BannerView = target as BannerView
        val visibilityChecker: VisibilityChecker = extra as VisibilityChecker
        if (bannerView.l) {
            bannerView.l = false
        } else {
            val isReady = bannerView.h.b
            if (!visibilityChecker.a(bannerView) || !isReady) {
                return false
            }
        }
        return true
    }

    /**
     * Makes the fragment's three visibility checkboxes act as one choice. When the clicked box is
     * now checked, the other two are unchecked, and the matching UserVisibility value's ordinal is
     * saved under pref_key_activity_visibility. Unchecking a box saves nothing, so the stored
     * value stays at the last option checked. Returns true so the click counts as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment: PrivacySettingsFragment = target as PrivacySettingsFragment
        val prefs = extra as SharedPreferences
        var userVisibility: UserVisibility? = null
        // The three visibility options behave like radio buttons
        if ((preference as CheckBoxPreference).isChecked) {
            if (preference == fragment.getVisibleToAllPreference()) {
                fragment.getVisibleToAuthorizedPreference().setChecked(false)
                fragment.getVisibleToNonePreference().setChecked(false)
                userVisibility = UserVisibility.all
            }
            if (preference == fragment.getVisibleToAuthorizedPreference()) {
                fragment.getVisibleToAllPreference().setChecked(false)
                fragment.getVisibleToNonePreference().setChecked(false)
                userVisibility = UserVisibility.authorized
            }
            if (preference == fragment.getVisibleToNonePreference()) {
                fragment.getVisibleToAllPreference().setChecked(false)
                fragment.getVisibleToAuthorizedPreference().setChecked(false)
                userVisibility = UserVisibility.none
            }
            val editor: SharedPreferences.Editor? = prefs.edit()
            if (editor != null) {
                // The clicked preference must be one of the three above; otherwise no branch sets
                // userVisibility and the !! throws. Because the ordinal is stored, the saved int
                // depends on the declaration order of UserVisibility.
                val putInt: SharedPreferences.Editor? = editor.putInt("pref_key_activity_visibility", userVisibility!!.ordinal)
                if (putInt != null) {
                    // apply() updates memory at once and writes to disk in the background, so the
                    // click handler does not block on storage.
                    putInt.apply()
                }
            }
        }
        return true
    }

    override fun invoke(o: Any) {
        when (kind) {
            1 -> {
                o as com.google.android.exoplayer2.analytics.AnalyticsListener
            }
            else -> {
                o as com.google.android.exoplayer2.analytics.AnalyticsListener
            }
        }
    }

    /**
     * Handles the Graph API user response. When json is non-null, both paths copy id, first_name,
     * last_name, email, locale and link into the facebook_* preference keys and set publish_stream
     * to false. A null json skips that save in both paths.
     */
    override fun onCompleted(json: JSONObject?, graphResponse: GraphResponse?) {
        when (kind) {
            4 -> {
                val fragment = target as ReviewShareFragment
                val token = extra as AccessToken
                val platform = ReviewAdapter.SocialPlatform.FACEBOOK
                if (json != null) {
                    val edit: SharedPreferences.Editor = CoreApplication.instance.getWineListPreferences().edit()
                    val string: String? = json.optString("id")
                    edit.putString("facebook_user_name", json.optString("first_name"))
                    edit.putString("facebook_user_lastname", json.optString("last_name"))
                    edit.putString("facebook_user_id", string)
                    edit.putString("facebook_email", json.optString("email"))
                    edit.putString("facebook_user_locale", json.optString("locale"))
                    edit.putString("facebook_user_picture", json.optString("link"))
                    edit.putBoolean("publish_stream", false)
                    edit.apply()
                    token.token
                    // The account is linked through connectFacebookAndNotify only if four things
                    // hold: the fragment's profileModified is set, the Graph id is non-empty, a
                    // user id above 0 is signed in, and the token string is non-empty.
                    if (fragment.profileModified) {
                        if (!TextUtils.isEmpty(string)) {
                            if (CoreApplication.getCurrentUserId() > 0L) {
                                if (!TextUtils.isEmpty(token.token)) {
                                    FacebookConnectHelper.connectFacebookAndNotify(fragment.resources, fragment.restService, string, token.token)
                                }
                            }
                        }
                    }
                    // With no current access token, the sharing state is left unchanged. With a
                    // token whose string is empty, sharing is turned off and an error toast is
                    // shown. Otherwise sharing is turned on.
                    if (AccessToken.getCurrentAccessToken() != null) {
                        if (AccessToken.getCurrentAccessToken() != null
                            && !TextUtils.isEmpty(AccessToken.getCurrentAccessToken()!!.token)
                        ) {
                            fragment.updateSharingState(platform, true)
                        } else {
                            fragment.updateSharingState(platform, false)
                            CoreApplication.showToast(R.string.error)
                        }
                    }
                }
                // Runs even when json is null, so every Graph response re-enables social posting.
                // Only the item at adapter position 2 is rebound to pick up the flag.
                val reviewAdapter: ReviewAdapter = fragment.adapter
                reviewAdapter.socialPostEnabled = true
                reviewAdapter.notifyItemChanged(2)
            }
            else -> {
                // Login-helper path: after the save, the login is reported as successful for the
                // given activity. A null json skips onLoginFinished entirely.
                val helper = target as FacebookLoginHelper
                val activity = extra as Activity
                if (json != null) {
                    val edit: SharedPreferences.Editor = CoreApplication.instance.getWineListPreferences().edit()
                    val str: String? = json.optString("id")
                    edit.putString("facebook_user_name", json.optString("first_name"))
                    edit.putString("facebook_user_lastname", json.optString("last_name"))
                    edit.putString("facebook_user_id", str)
                    edit.putString("facebook_email", json.optString("email"))
                    edit.putString("facebook_user_locale", json.optString("locale"))
                    edit.putString("facebook_user_picture", json.optString("link"))
                    edit.putBoolean("publish_stream", false)
                    edit.apply()
                    helper.accessToken.token
                    json.optString("first_name")
                    json.optString("last_name")
                    helper.onLoginFinished(activity, true)
                }
            }
        }
    }

    /**
     * Runs after the sign-in gate passes and opens the premium sign-up screen, using either the
     * home fragment or the ad helper's placement depending on kind.
     */
    override fun onSuccess() {
        when (kind) {
            3 -> {
                val context = target as Context
                val fragment: Fragment = extra as HomeFragment
                val source = BuyingOptionsSource.BUYING_OPTIONS
                fragment.startActivity(
                    PremiumSignUpActivity.IntentFactory.createIntent(
                        context,
                        null,
                        "Home"
                    )
                )
            }
            else -> {
                val context = target as Context
                val adHelper = extra as DecisionAdHelper
                val intent = Intent()
                // The activity is named by a string, so renaming that class is not caught at
                // compile time. startActivity then fails with ActivityNotFoundException.
                intent.setClassName(context, "com.soltator.checkout.activities.PremiumSignUpActivity")
                // Maps the placement ordinal to the arg_source label: 0 is "Ad banner PDP", 1 is
                // "Ad Banner For you", 2 is "Ad Banner Profile" and 3 is "Ad Banner Search". Any
                // other ordinal throws NoWhenBranchMatchedException, so a new placement constant
                // needs a label here. Reordering the enum changes which label each placement gets.
                val ordinal = adHelper.placement.ordinal
                val source: String = if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) throw NoWhenBranchMatchedException()
                            "Ad Banner Search"
                        } else {
                            "Ad Banner Profile"
                        }
                    } else {
                        "Ad Banner For you"
                    }
                } else {
                    "Ad banner PDP"
                }
                intent.putExtra("arg_source", source)
                context.startActivity(intent)
            }
        }
    }
}
