/*
 * Builds the free trial offer from the annual billing plan and tracks its time window. The offer
 * is built once, and each start-time lookup keys on the offer id plus the time passed in.
 * markTrialStarted writes that start once. isTrialStarted, isTrialExpired and
 * getRemainingTrialMillis read it back against the hour limit from the premium_trial_time_limit
 * tweak. getTrialOfferToShow and getSisuTrialOffer combine these with premium status, billing
 * connection and config checks to pick the offer to display.
 */
package app.subscription

import app.api.KeyValueStore
import kotlin.lazy as newSynchronizedLazy
import app.premium.data.SubscriptionDetails
import app.wine.PremiumTrialOffer
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.PremiumBillingManager
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.PremiumSubscription
import com.soltator.models.microsToAmount
import kotlin.jvm.internal.p_2
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class PremiumTrialUseCase(
    private val billing: PremiumBillingManager,
    val analysis: AnalysisLogger,
    private val keyValueStore: KeyValueStore,
    private val userRepository: SubscriptionDetails,
) {
    @get:JvmName("trialOfferLazy")
    private val trialOffer: PremiumTrialOffer? by newSynchronizedLazy {
        // Runs on first access only. Kotlin lazy is synchronized by default, so concurrent first
        // calls build the offer once. A null result is cached too, so a missing trial is never
        // looked up again.
        val features = billing.getFeatures()
        logD("Features $features")
        val annualFeature = features[PremiumPlanDuration.ANNUAL]
        // Only an annual plan whose offer has a free trial yields an offer; otherwise trialOffer
        // stays null.
        annualFeature?.takeIf { it.doesOfferHasFreeTrial() }?.let {
            log("offer has trial $it")
            val trialTimeLimitHours = getTrialTimeLimitHours()
            val offer = it.run {
                // Missing trial days or price fall back to 0 and 0.0. A null offerId makes the
                // start-time methods below return false, 0 or do nothing.
                PremiumTrialOffer(
                    basePlanId = basePlanId,
                    offerId = offerDetails?.offerId,
                    tokenId = offerIdToken,
                    trialPeriod = offerDetails?.trialPeriodInDays() ?: 0,
                    currencyCode = priceCurrencyCode,
                    billingPeriod = billingPeriod,
                    totalPrice = priceAmountMicros?.microsToAmount() ?: 0.0,
                    monthlyPrice = monthlyEquivalentPrice(),
                    limitedTime = trialTimeLimitHours,
                )
            }
            log("Offer $offer")
            offer
        }
    }

    /**
     * Read once with 0 as the default; a limit of 0 turns off both the SISU trial and the
     * configured trial offer, since each requires a limit above 0.
     */
    val trialTimeLimit by newSynchronizedLazy { analysis.getIntegerTweak(0, "premium_trial_time_limit") }

    /**
     * Trial offer details
     */
    fun getTrialOffer(): PremiumTrialOffer? {
        return trialOffer
    }

    /**
     * SISU Trial Status
     */

    val isSisuTrialActive: Boolean get() = p_2.isTweakOnStrict(analysis, ConfigKey.premium_trial_sisu) && getTrialTimeLimitHours() > 0
            && !isTrialExpired(getServerTimeMillis()) && !billing.isConnected()

    /** The subscription that billing reports as held; null without one. */
    fun getActiveSubscription(): PremiumSubscription? = billing.getSubscription()

    /**
     * Server Time
     */

    fun getServerTimeMillis(): Long {
        return userRepository.getTimestamp()
    }

    /**
     * Trial Time Window Details
     */

    fun getTrialTimeLimitHours(): Long {
        return trialTimeLimit
    }

    fun getRemainingTrialMillis(): Long {
        // Without an offer or offer id there is no trial, so 0 ms remain.
        val activatedAt = getTrialOffer()?.offerId?.let { offerId ->
            val serverTimeMillis = getServerTimeMillis()
            val startTimeKey = trialOfferStartKey(serverTimeMillis, offerId)
            keyValueStore.getLongValue(startTimeKey)
        } ?: return 0L
        val timeLimit = TimeUnit.HOURS.toMillis(getTrialTimeLimitHours())

        return when {
            // A stored 0 means the trial has not started, so the whole window remains.
            activatedAt == 0L -> timeLimit
            else -> {
                val activatedTime = Calendar.getInstance()
                    .apply { timeInMillis = activatedAt }
                val currentTime = Calendar.getInstance()
                val diffMillis = currentTime.timeInMillis - activatedTime.timeInMillis
                // Elapsed time uses the device clock. Example: a 24 h limit is 86,400,000 ms; a
                // start 20 h ago (72,000,000 ms) leaves 14,400,000 ms. Past the limit, the result
                // is clamped to 0.
                val diffForCompletion = timeLimit - diffMillis
                when {
                    diffForCompletion > 0 -> diffForCompletion
                    else -> 0L
                }
            }
        }
    }

    /**
     * True only when a start is stored and more than the hour limit has passed since then on the
     * device clock. The currentTime argument is used only to build the lookup key.
     */
    fun isTrialExpired(currentTime: Long): Boolean {
        val offerId = getTrialOffer()?.offerId ?: return false
        val trialOfferStartKey = trialOfferStartKey(currentTime, offerId)
        val activatedAt = keyValueStore.getLongValue(trialOfferStartKey)
        if (activatedAt > 0) {
            val activatedTime = Calendar.getInstance().apply { timeInMillis = activatedAt }
            val currentTime = Calendar.getInstance()
            val diffMills = currentTime.timeInMillis - activatedTime.timeInMillis
            val timeLimit = TimeUnit.HOURS.toMillis(getTrialTimeLimitHours())
            if (diffMills > timeLimit) {
                val hours = TimeUnit.MILLISECONDS.toHours(diffMills)
                // Splits the elapsed time into remainders for the log: 25.5 h (91,800,000 ms) logs
                // as 25 hrs, 30 mins, 0 secs.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(diffMills) - TimeUnit.HOURS.toMinutes(hours)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(diffMills) - TimeUnit.MINUTES.toSeconds(minutes) - TimeUnit.HOURS.toSeconds(hours)
                logD("$hours hrs, $minutes mins, $seconds secs")
                return true
            } else {
                // Here minutes and seconds are each the full elapsed total, not remainders.
                val minutes = TimeUnit.MILLISECONDS.toMinutes(diffMills)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(diffMills)
                logD("$minutes mins, $seconds secs")
                return false
            }
        }
        return false
    }

    fun isTrialStarted(): Boolean {
        val offerId = getTrialOffer()?.offerId ?: return false
        val trialOfferStartKey = trialOfferStartKey(getServerTimeMillis(), offerId)
        val activatedAt = keyValueStore.getLongValue(trialOfferStartKey)
        return activatedAt > 0
    }

    /**
     * Premium users get null. Otherwise a started SISU trial wins. Next comes the configured
     * offer, when the premium_trial_offer check passes, the limit is positive, the trial has not
     * expired and billing is not connected.
     */
    fun getTrialOfferToShow(): PremiumTrialOffer? {
        val serverTimeMillis = getServerTimeMillis()
        if (billing.isPremium()) {
            logD("User is a premium user")
            return null
        }
        val sisuTrialOffer = getSisuTrialOffer()
        return when {
            // A started SISU trial keeps showing its offer
            sisuTrialOffer != null && isTrialStarted() -> sisuTrialOffer
            p_2.isTweakOnStrict(analysis, ConfigKey.premium_trial_offer) && getTrialTimeLimitHours() > 0 && !isTrialExpired(getServerTimeMillis()) && !billing.isConnected() -> getTrialOffer()
            else -> {
                logD("Config Check Failed, so not showing any trial offer")
                null
            }
        }
    }

    /**
     * Gives the offer only to non-premium users while isSisuTrialActive holds. That needs the
     * premium_trial_sisu check, a positive limit, an unexpired trial and no billing connection.
     */
    fun getSisuTrialOffer(): PremiumTrialOffer? {
        val serverTimeMillis = getServerTimeMillis()
        if (billing.isPremium()) {
            logD("User is a premium user")
            return null
        }
        val sisuTrialOffer = when {
            isSisuTrialActive -> getTrialOffer()
            else -> null
        }
        if (sisuTrialOffer == null) log("There is no trial offer configured on the Sisu side for this cohort")

        return sisuTrialOffer
    }


    /** Whether markTrialStarted has already stored a start for this time and the current offer. */
    fun isOfferTimeSaved(activatedTime: Long): Boolean {
        val offerId = getTrialOffer()?.offerId ?: return false
        return keyValueStore.getLongValue(trialOfferStartKey(activatedTime, offerId)) != 0L
    }

    /**
     * Stores the current device time only while the key is still empty, so repeated calls with the
     * same activatedTime keep the first start.
     */
    fun markTrialStarted(activatedTime: Long) {
        getTrialOffer()?.offerId?.let { offerId ->
            val key = trialOfferStartKey(activatedTime, offerId)
            if (keyValueStore.getLongValue(key) == 0L) {
                val timeMillis = Calendar.getInstance().timeInMillis
                log("Trial started at ${Date(timeMillis)}")
                keyValueStore.putObject(
                    timeMillis,
                    key
                )
            }
        }
    }

    companion object {
        /**
         * Example: offer id x with time 1000 gives premium_trial_offer_start_time_sisu_x_1000. A
         * stored start is found only when the same time is passed again.
         */
        fun trialOfferStartKey(currentTimeInMillis: Long, offerId: String) = "premium_trial_offer_start_time_sisu_${offerId}_$currentTimeInMillis"
    }
}
