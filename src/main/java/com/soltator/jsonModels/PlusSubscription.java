/*
 * Describes the user's Plus subscription: an active flag, the activation, cancellation and
 * validity dates, ids, the UI state and status, and the currency and amount of the next charge.
 * Getters expose most fields. currencyCheck compares the subscription's currency with a cart's.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.CartBackend;
import java.io.Serializable;
import java.util.Date;

public class PlusSubscription implements Serializable {

    @SerializedName("plus_subscriber_active")
    public boolean plusSubscriberActive;
    @SerializedName("activated_at")
    public Date activatedAt;
    @SerializedName("cancelled_at")
    public Date cancelledAt;
    @SerializedName("valid_until")
    public Date validUntil;
    @SerializedName("subscription_id")
    public Long subscriptionId;
    @SerializedName("subscription_ui_state")
    public PlusSubscriptionUIState subscriptionUiState;
    @SerializedName("currency_code")
    public String currencyCode;
    /**
     * Boxed, so it stays null when absent; currencyCode gives its currency.
     */
    @SerializedName("next_amount")
    public Double nextAmount;
    @SerializedName("plan_id")
    public Long planId;
    public PlusSubscriptionStatus status;
    public boolean isPlusSubscriberActive() {
        return plusSubscriberActive;
    }
    public Date getActivatedAt() {
        return activatedAt;
    }
    public Date getCancelledAt() {
        return cancelledAt;
    }
    public Date getValidUntil() {
        return validUntil;
    }
    public Long getSubscriptionId() {
        return subscriptionId;
    }
    public PlusSubscriptionUIState getSubscriptionUiState() {
        return subscriptionUiState;
    }
    public Long getPlanId() {
        return planId;
    }
    public PlusSubscriptionStatus getStatus() {
        return status;
    }

    /** Whether the cart is priced in the subscription's currency (ISO codes, case ignored). */
    public boolean currencyCheck(CartBackend cart) {
        // Returns false rather than throwing when the code, the cart or the cart's currency is
        // null. For example, "eur" against a cart in EUR gives true, because case is ignored.
        return currencyCode != null && cart != null && cart.currency != null
                && currencyCode.equalsIgnoreCase(cart.currency.getCurrencyCode());
    }
}
