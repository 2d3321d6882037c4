/*
 * Holds a premium subscription that Gson reads from snake_case JSON keys, and works out from it
 * whether the subscription grants premium. isPremiumMember is the central rule. isValid,
 * daysSinceSubscription and mapToPremiumPurchaseState all call it, so changing it changes all
 * three.
 */
package com.soltator.models

import app.extensions.daysSince
import com.google.gson.annotations.SerializedName
import com.soltator.helpers.DateUtils2
import java.util.Date

data class PremiumSubscription(
        @SerializedName("id") var id: String? = null,
        @SerializedName("external_id") var externalId: String? = null,
        @SerializedName("status") var status: PremiumSubscriptionStatus? = null,
        @SerializedName("valid_until") var validUntil: Date? = null,
        @SerializedName("activated_at") var activatedAt: Date? = null,
        @SerializedName("updated_at") var updatedAt: Date? = null,
        @SerializedName("created_at") var createdAt: Date? = null,
        @SerializedName("plan_id") var planId: String? = null,
        @SerializedName("platform") var platform: PremiumSubscriptionPlatform? = null,
        @SerializedName("is_renewable") var isRenewable: Boolean? = null,
        var isFromPlayStore: Boolean = false
) {

    /**
     * Only ANDROID and IPHONE count as store subscriptions; INTERNAL, COUPON and a null platform
     * all give false.
     */
    fun isUserHasStoreSubscription() =
            platform == PremiumSubscriptionPlatform.ANDROID || platform == PremiumSubscriptionPlatform.IPHONE

    /** True while the subscription grants premium (see isPremiumMember). */
    val isValid: Boolean
        get() = isPremiumMember()

    /** validUntil as a localized medium date; empty when the subscription has no end date. */
    fun getExpirationDate(): String =
            validUntil?.let { java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(it) }.orEmpty()

    /**
     * Gives 0 when the user is not premium or activatedAt is null.
     */
    fun daysSinceSubscription(): Long = if (isPremiumMember()) activatedAt?.daysSince() ?: 0 else 0

    /**
     * A non-null validUntil alone decides the result through DateUtils2.isBeforeNow, and status is
     * then ignored.
     */
    fun isPremiumMember(): Boolean =
            validUntil?.let { DateUtils2.isBeforeNow(it) }
                    ?: (status == PremiumSubscriptionStatus.ACTIVE && isFromPlayStore)

    fun mapToPremiumPurchaseState(): PremiumPurchasedState = PremiumPurchasedState(
            when {
                status == PremiumSubscriptionStatus.ACTIVE -> PurchaseState.PURCHASED
                // A CANCELLED subscription maps to CANCELED_BUT_VALID only while isPremiumMember
                // holds. PENDING, REVOKED, UNKNOWN and null statuses all fall through to
                // UNSPECIFIED_STATE.
                status == PremiumSubscriptionStatus.CANCELLED && isPremiumMember() -> PurchaseState.CANCELED_BUT_VALID
                else -> PurchaseState.UNSPECIFIED_STATE
            },
            this
    )

}
