/*
 * Declares the Intent builders that screens use to reach each other: every method takes a Context,
 * or a more specific activity, plus the target screen's arguments, and returns an Intent.
 * Implementations supply all but two of them. createDefaultShareIntent forwards to
 * createShareIntent with a null image and a null icon. createPremiumIntent passes only context,
 * data and source on to PremiumSignUpActivity's own factory. IntentFactoryDefaults repeats the
 * text-only share for callers that hold the factory as an argument.
 */
package com.soltator.helpers

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import com.soltator.activities.BaseShoppingCartIconFragmentActivity
import com.soltator.presentation.stories.StoryActivity
import app.useranalysis.OnboardingId
import app.useranalysis.ShopItem
import app.useranalysis.ViewMode

/**
 * Factory for creating intents.
 */
interface IntentFactory {
    fun createProductIntent(wineId: Long, countryCode: String, context: Context): Intent
    fun createTabIntent(index: Int, context: Context): Intent
    fun createHelpIntent(context: Context): Intent
    fun createAccountIntent(context: Context): Intent
    fun createLoginIntent(context: Context): Intent
    fun createHomeIntent(context: Context): Intent
    fun createNotificationsIntent(context: Context): Intent
    fun createWineDetailIntent(vintageWrapper: Context): Intent
    fun createWineEditIntent(vintageWrapper: Context): Intent
    /**
     * Unlike the other builders, this one takes the cart activity together with a KeyValueStore
     * and an AnalyticsTracker supplied by the caller.
     */
    fun createNewCartIntent(
        activity: BaseShoppingCartIconFragmentActivity, keyValueStore: KeyValueStore, tracker: AnalyticsTracker
    ): Intent

    /**
     * payload may be null, so checkout can be requested without a ShopItem.
     */
    fun createCheckoutIntent(context: Context, clearCart: Boolean, payload: ShopItem?): Intent
    fun createOrdersIntent(context: Context): Intent
    fun createWishlistIntent(context: Context): Intent
    fun createCellarIntent(context: Context): Intent
    fun createSettingsIntent(context: Context): Intent
    fun createWineIntent(
        vintageWrapper: Context,
        shareOptions: AnalysisLogger,
        startTasting: Boolean,
    ): Intent

    fun createFilterIntent(context: Context, viewMode: ViewMode): Intent
    fun createReviewIntent(vintageWrapper: Context, activityId: String): Intent
    fun createWebIntent(context: Context, url: String): Intent
    fun createProfileIntent(context: Context): Intent
    /** The wine adventures (the home menu's "learn" entry). */
    fun createPairingEditIntent(context: Context): Intent
    /** The friends feed (the home menu's "friends_feed" entry). */
    fun createLimitedTimeOffersIntent(context: Context): Intent

    /** Shares text only, with no image or icon. */
    fun createDefaultShareIntent(context: Context, source: OnboardingId, contentToShare: String): Intent =
        createShareIntent(context, source, contentToShare, null, null)
    fun createCartIntent(context: FragmentActivity, fascinatorOnClic: Boolean): Intent
    fun createStoryIntent(storyActivity: StoryActivity, storyId: Long): Intent
    fun createSearchIntent(context: Context): Intent
    /**
     * Takes the Uri and the action as separate arguments instead of reading them from an existing
     * Intent.
     */
    fun createDeepLinkIntent(context: Context, uri: Uri, action: String): Intent
    /**
     * The premium sign-up screen for a locked feature; source is its "arg_source". The sign-up
     * screen reads neither onboardingId nor label.
     */
    fun createPremiumIntent(context: Context, onboardingId: OnboardingId, source: String, data: Uri?, label: String?): Intent =
        com.soltator.checkout.activities.PremiumSignUpActivity.IntentFactory.createIntent(context, data, source)
    fun createStoryShareIntent(storyActivity: StoryActivity): Intent
    /** The page of the winery with this id. */
    fun wineryIntent(context: Context, wineryId: Long): Intent
    fun createAboutIntent(context: Context): Intent
    /**
     * The full share builder that both text-only helpers funnel into; imageUri and iconUrl may
     * each be null.
     */
    fun createShareIntent(
        context: Context,
        source: OnboardingId,
        contentToShare: String,
        imageUri: Uri?,
        iconUrl: String?,
    ): Intent

    object IntentFactoryDefaults {
        @JvmStatic
        fun createDefaultShareIntent(
            factory: IntentFactory, context: ContextWrapper, source: OnboardingId, contentToShare: String
        ): Intent {
            // Same result as the interface's default method: no image Uri and no icon URL.
            return factory.createShareIntent(context, source, contentToShare, null, null)
        }
    }
}
