/*
 * Builds the Intents that IntentFactory callers ask for, mostly naming an activity class directly
 * and adding the string-keyed extras, data URI or flags that activity reads. Deep links, shares
 * and wine pairing go through the IntentFactory objects of PremiumSignUpActivity,
 * PremiumStoriesActivity and EvvaRixActivity, and tabs go through HomeLauncherIntentBuilder. Two
 * methods read state before choosing a target: createNewCartIntent reads a KeyValueStore flag and
 * logs an analytics event, and createWineIntent reads a stored value from AnalysisLogger. No
 * method here starts an activity; callers launch the returned Intent themselves.
 */
package app.navigation

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.useranalysis.OnboardingId
import app.useranalysis.ShopItem
import app.useranalysis.ViewMode
import com.soltator.activities.AdsTestingActivity
import com.soltator.activities.BaseShoppingCartIconFragmentActivity
import com.soltator.activities.CompareWinesActivity
import com.soltator.activities.EditorialArticleActivity
import com.soltator.activities.FindFriendsActivity
import com.soltator.activities.ForYouActivity
import com.soltator.activities.FriendsFeedActivity
import com.soltator.activities.GuestUserSiSuActivity
import com.soltator.activities.OverrideTweaksActivity
import com.soltator.activities.RedirectLinkActivity
import com.soltator.activities.ScannedAtActivity
import com.soltator.activities.ScannedAtOfflineActivity
import com.soltator.activities.SearchWineActivity
import com.soltator.activities.SecretTestActivity
import com.soltator.activities.SmartOrderChangeValuesActivity
import com.soltator.activities.SmartOrderTrackingActivity
import com.soltator.activities.SmartOrderWeightActivity
import com.soltator.activities.TrackingOverviewActivity
import com.soltator.activities.SelneNiaLibraryActivity
import com.soltator.activities.WineExploreActivity
import com.soltator.activities.WinerySponsorshipActivity
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity
import com.soltator.checkout.activities.PremiumSignUpActivity
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.HomeLauncherIntentBuilder
import com.soltator.helpers.IntentFactory
import com.soltator.elbevik.activities.StylePageDetailActivity
import com.soltator.presentation.foodpairings.EvvaRixActivity
import com.soltator.presentation.premium.story.PremiumStoriesActivity
import com.soltator.presentation.stories.StoryActivity
import com.soltator.settings.PrivacySettingsActivity
import com.soltator.settings.SettingsActivity
import com.soltator.wine_adventure.presentation.region.RegionActivity
import java.io.Serializable

/**
 * Holds no fields, so one instance can serve every caller, and each Intent it constructs directly
 * is new on every call.
 */
class ActivityIntents : IntentFactory {
    override fun createAboutIntent(context: Context) =
        Intent(context, SmartOrderWeightActivity::class.java)

    override fun createAccountIntent(context: Context) =
        Intent(context, PrivacySettingsActivity::class.java)

    /**
     * The target depends on isOnline alone: true opens ScannedAtActivity, false opens
     * ScannedAtOfflineActivity, and neither branch attaches extras.
     */
    override fun createCartIntent(activity: FragmentActivity, isOnline: Boolean) = if (isOnline) {
        Intent(activity, ScannedAtActivity::class.java)
    } else {
        Intent(activity, ScannedAtOfflineActivity::class.java)
    }

    override fun createCellarIntent(context: Context) =
        Intent(context, SmartOrderChangeValuesActivity::class.java)

    /**
     * The receiver reads arg_source, is_vs_country and, when present, top_shop_item under these
     * same keys.
     */
    override fun createCheckoutIntent(context: Context, isVsCountry: Boolean, topShopItem: ShopItem?) =
        Intent(context, ForYouActivity::class.java).apply {
            data = null
            putExtra("arg_source", "Home")
            putExtra("is_vs_country", isVsCountry)
            // top_shop_item is put only when non-null, so the receiver has to treat a missing
            // extra as no item.
            if (topShopItem != null) {
                putExtra("top_shop_item", topShopItem)
            }
        }

    override fun createDeepLinkIntent(context: Context, uri: Uri, from: String) =
        PremiumSignUpActivity.IntentFactory.createIntent(context, uri, from)

    override fun createFilterIntent(context: Context, mode: ViewMode) =
        Intent(context, SmartCameraScannerActivity::class.java).apply {
            putExtra("arg_mode", mode)
            // CLEAR_TOP together with SINGLE_TOP brings an existing SmartCameraScannerActivity in
            // the task to the front, drops the activities above it, and hands it the new arg_mode
            // through onNewIntent instead of creating a second instance.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }

    override fun createHelpIntent(context: Context) =
        Intent(context, AdsTestingActivity::class.java)

    /**
     * Targets the same activity as createWineEditIntent with the same arg_source extra, but also
     * clears data explicitly.
     */
    override fun createHomeIntent(context: Context) =
        Intent(context, WineExploreActivity::class.java).apply {
            data = null
            putExtra("arg_source", "Home")
        }

    override fun createLoginIntent(context: Context) =
        Intent(context, SmartOrderTrackingActivity::class.java)

    /**
     * Returns one of two activities depending on whether the profile has been modified, and logs
     * which path was taken.
     */
    override fun createNewCartIntent(
        activity: BaseShoppingCartIconFragmentActivity,
        keyValueStore: KeyValueStore,
        analyticsTracker: AnalyticsTracker,
    ): Intent {
        val intent: Intent
        // A store without the profile_modified key falls back to false, so it takes the guest
        // branch.
        if (!keyValueStore.getBoolean("profile_modified", false)) {
            // The event is logged while the Intent is being built, so it is recorded even if the
            // caller never launches the Intent.
            analyticsTracker.trackEvent(
                AnalyticsEvent.ADD_FRIENDS_SCREEN_SHOW,
                "Type", "Unregistered User",
            )
            intent = Intent(activity, GuestUserSiSuActivity::class.java)
            // Only the guest branch sets IS_ANONYMOUS_USER_SISU; FindFriendsActivity gets no
            // extras.
            intent.putExtra("IS_ANONYMOUS_USER_SISU", true)
        } else {
            analyticsTracker.trackEvent(
                AnalyticsEvent.ADD_FRIENDS_SCREEN_SHOW,
                "Type", "Registered User",
            )
            intent = Intent(activity, FindFriendsActivity::class.java)
        }
        return intent
    }

    override fun createNotificationsIntent(context: Context) =
        Intent(context, SecretTestActivity::class.java)

    override fun createOrdersIntent(context: Context) =
        Intent(context, OverrideTweaksActivity::class.java)

    override fun createProductIntent(id: Long, from: String, context: Context) =
        Intent(context, StylePageDetailActivity::class.java).apply {
            // Passed boxed, so the id is stored as a Serializable extra
            putExtra("object_id", id as Serializable)
            putExtra("from", from)
        }

    override fun createPairingEditIntent(context: Context) =
        Intent(context, SelneNiaLibraryActivity::class.java).apply {
            putExtra("arg_source", "Home")
        }

    override fun createLimitedTimeOffersIntent(context: Context) =
        Intent(context, FriendsFeedActivity::class.java).apply {
            putExtra("arg_source", "Home")
        }

    override fun createProfileIntent(context: Context) = Intent(
        context,
        SettingsActivity::class.java
    )

    override fun createReviewIntent(context: Context, slug: String) = Intent(
        context,
        EditorialArticleActivity::class.java
    ).apply {
        // The slug is appended to a fixed articles base and parsed without encoding, so it must
        // already be URL-safe; a slug containing a question mark or hash would start the query or
        // fragment instead of extending the path.
        data = Uri.parse("https://app.example/articles/".plus(slug))
    }

    /**
     * Builds the same Intent as createLimitedTimeOffersIntent: FriendsFeedActivity with arg_source
     * set to Home.
     */
    override fun createSearchIntent(context: Context) =
        Intent(context, FriendsFeedActivity::class.java).apply {
            putExtra("arg_source", "Home")
        }

    override fun createSettingsIntent(context: Context) =
        Intent(context, CompareWinesActivity::class.java)

    /**
     * All five arguments pass unchanged to the PremiumStoriesActivity factory, and uri and
     * extension may be null.
     */
    override fun createShareIntent(context: Context, onboardingId: OnboardingId, from: String, uri: Uri?, extension: String?) =
        PremiumStoriesActivity.IntentFactory.createIntent(context, onboardingId, from, uri, extension)

    override fun createStoryIntent(
        activity: StoryActivity,
        id: Long
    ): Intent {
        return Intent(activity, RegionActivity::class.java).apply {
            // RegionActivity gets the id under object_id, the same key createProductIntent uses,
            // but here it goes through the primitive long overload.
            putExtra("object_id", id)
        }
    }

    /**
     * putExtra returns the same Intent, which is why the call can be chained, and the id is stored
     * under winery_id.
     */
    override fun wineryIntent(context: Context, wineryId: Long): Intent =
        Intent(context, com.soltator.activities.WineryDetailsActivity::class.java).putExtra("winery_id", wineryId)

    override fun createStoryShareIntent(
        activity: StoryActivity
    ): Intent {
        return Intent(activity, WinerySponsorshipActivity::class.java)
    }


    /**
     * The tab selection is left to HomeLauncherIntentBuilder, and source is fixed to
     * BuyingOptionsSource.UNKNOWN before build().
     */
    override fun createTabIntent(tab: Int, context: Context): Intent =
        HomeLauncherIntentBuilder(context).apply {
            setShowTab(tab)
            source = BuyingOptionsSource.UNKNOWN
        }.build()

    override fun createWebIntent(context: Context, url: String) =
        Intent(context, RedirectLinkActivity::class.java).apply {
            data = Uri.parse(url)
            // Because the class is named explicitly, the action and URL do not choose the
            // receiving app; they reach RedirectLinkActivity as data for it to read.
            action = Intent.ACTION_VIEW
        }

    override fun createWineIntent(
        context: Context,
        analysis: AnalysisLogger,
        isVsCountry: Boolean,
    ): Intent {

        // A null stored value falls back to dish_page, which leads to the EvvaRix branch below.
        val trackScreenName: String = analysis.getString("discover_food_pairings_lock") ?: "dish_page"


        // Trace: with isVsCountry false and a stored value of search_page, the result is
        // PremiumStories; with isVsCountry true, or with any other value such as dish_page, the
        // result is EvvaRix.
        val intent: Intent = if (!isVsCountry && trackScreenName != "dish_page" && trackScreenName == "search_page") {
            // Opens the PERFECT_PAIRINGS onboarding with source Home and no uri or extension.
            PremiumStoriesActivity.IntentFactory.createIntent(
                context,
                OnboardingId.PERFECT_PAIRINGS,
                "Home",
                null,
                null
            )
        } else {
            // The default target, used for every vs country and for every stored value other than
            // search_page.
            EvvaRixActivity.IntentFactory.createIntent(
                context,
                "Home",
                null,
            )
        }

        return intent
    }


    override fun createWineDetailIntent(context: Context): Intent =
        Intent(context, SearchWineActivity::class.java).apply {
            // SearchWineActivity receives its source under from, not under arg_source as the other
            // Home intents here do.
            putExtra("from", "Home")
        }

    override fun createWineEditIntent(context: Context): Intent =
        Intent(context, WineExploreActivity::class.java).apply {
            putExtra("arg_source", "Home")
        }

    override fun createWishlistIntent(context: Context) =
        Intent(context, TrackingOverviewActivity::class.java)
}
