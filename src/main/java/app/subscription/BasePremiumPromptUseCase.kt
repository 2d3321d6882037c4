/*
 * Tracks which premium onboarding prompts a user has already seen and supplies their content. Seen
 * flags live in the device-scoped store under keys built by buildPromptKey, so shouldShowPrompt
 * and markPromptShown agree only when given the same id and the subscription details return the
 * same timestamp. On construction, any flag still stored under the older unprefixed key in the
 * general store is copied to the new key and then deleted. Prompt text comes from the first
 * premium story for the id, and the subscriber checks read the stored premium_subscription object.
 */
package app.subscription

import app.api.KeyValueStore
import app.api.ScopedKeyValueStore
import app.premium.PremiumHandler
import app.premium.data.SubscriptionDetails
import app.wine.PromptData
import app.useranalysis.OnboardingId
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.PremiumSessionHandler
import com.soltator.helpers.Result
import com.soltator.helpers.PremiumSessionHandler.PremiumSession
import com.soltator.models.PremiumSubscription
import java.util.Date

/**
 * Base class for premium prompt use cases.
 */
abstract class BasePremiumPromptUseCase(
    val kvs: KeyValueStore,
    private val deviceKeyValueStore: ScopedKeyValueStore,
    private val userRepository: SubscriptionDetails,
    analysis: AnalysisLogger,
    private val premiumHandler: PremiumHandler,
    private val premiumContextualAppLaunchSessionHandler: PremiumSessionHandler
) {
    /**
     * Fixed cutoff instant compared with the stored subscription's activation time in
     * isNewSubscriber.
     */
    private val premiumSinceDate = Date(1706742000000)
    private val minSubscriptionDays = 3

    /**
     * Deferred until the first read of its value; the config lookup then runs once and its result
     * is cached.
     */
    private val onboardingPrompts = lazy {
        kotlin.jvm.internal.p_2.isTweakOnStrict(analysis, ConfigKey.premium_onboarding_prompts)
    }

    /** Whether the premium onboarding prompts are switched on (read once). */
    val isPremium: Lazy<Boolean> get() = onboardingPrompts
    /**
     * All three properties return the same Lazy instance, so reading any of them triggers the one
     * shared lookup.
     */
    val enabled: Lazy<Boolean> get() = onboardingPrompts
    val isPromptVisible: Lazy<Boolean> get() = onboardingPrompts

    init {
        // Check if there's a pending migration for this prompt
        listOf(
            OnboardingId.EXACT_MATCH_FOR_YOU,
            OnboardingId.DRINKING_WINDOWS,
            OnboardingId.PERFECT_PAIRINGS,
            OnboardingId.WINE_ADVENTURE,
            OnboardingId.PREMIUM_HUB,
            OnboardingId.WINE_LIST_SCANNER,
            OnboardingId.QUICK_COMPARE_SCANNER
        ).forEach { id ->
            val oldKey = "premium_prompt_" + id.key.lowercase() + "_shown"

            // The value is written to the new key before the old one is removed, and once removed
            // this check fails, so each old flag migrates at most once. Example: an id whose key
            // is Pairings, with timestamp 42, moves from premium_prompt_pairings_shown to
            // 42_premium_prompt_pairings_shown.
            if (kvs.contains(oldKey)) {
                // Migrate old value to new key format
                val wasShown = kvs.getBoolean(oldKey, false)
                val newKey = buildPromptKey(id)
                deviceKeyValueStore.putObject(wasShown, newKey)
                // Remove old value
                kvs.remove(oldKey)
            }
        }
    }

    fun buildPromptKey(id: OnboardingId): String {
        // Prefixing with the timestamp scopes the flags to it: if getTimestamp returns a different
        // value, no earlier flag matches and every prompt counts as unseen again.
        return userRepository.getTimestamp().toString() + "_premium_prompt_" + id.key.lowercase() + "_shown"
    }

    /**
     * Gets prompt content for a specific onboarding ID
     */
    suspend fun getPromptData(id: OnboardingId): PromptData? {
        val result = premiumHandler.repository.getPremiumStories(id.key)
        return when (result) {
            is Result.Success -> {
                // Only the first story is used; an empty list or a non-success result yields null.
                result.body.getOrNull(0)?.let { storyItem ->
                    PromptData(
                        title = storyItem.title,
                        description = storyItem.description,
                        prompt = storyItem.prompt,
                        primaryCta = storyItem.primaryCTA,
                        secondaryCta = storyItem.secondaryCTA,
                        lottieUrl = storyItem.lottieURL,
                        premiumHubUrl = storyItem.premiumHubURL,
                        promptType = id
                    )
                }
            }
            else -> null
        }
    }

    fun shouldShowPrompt(id: OnboardingId): Boolean {
        val key = buildPromptKey(id)
        // A key that was never written reads as false, so a prompt keeps showing until
        // markPromptShown stores true under the same key.
        return !deviceKeyValueStore.getBoolean(key, false)
    }

    fun isHandled(session: PremiumSession): Boolean {
        // Checks the same session collection that recordSession adds to.
        return premiumContextualAppLaunchSessionHandler.sessions.contains(session)
    }

    fun isNewSubscriber(): Boolean {
        val subscription = kvs.getObject(
            PremiumSubscription::class.java,
            "premium_subscription"
        ) as PremiumSubscription?
        return subscription?.activatedAt?.before(premiumSinceDate) ?: false
    }

    fun isLongTermSubscriber(): Boolean {
        val subscription = kvs.getObject(
            PremiumSubscription::class.java,
            "premium_subscription"
        ) as PremiumSubscription?
        return (subscription?.daysSinceSubscription() ?: 0L) > minSubscriptionDays
    }

    fun markPromptShown(id: OnboardingId) {
        val key = buildPromptKey(id)
        deviceKeyValueStore.putObject(true, key)
    }

    fun recordSession(session: PremiumSession) {
        premiumContextualAppLaunchSessionHandler.sessions.add(session)
    }
}
