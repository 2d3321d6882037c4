/*
 * Alongside the brand and last4, it carries the card's expiry month and year and the payment
 * provider's customer id, payment method id and method type.
 */
package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The payment method stored for the payer: card brand and last digits. */
public class Customer implements Serializable {

    public String brand;
    public String last4;
    @SerializedName("exp_month")
    public Integer expMonth;
    @SerializedName("exp_year")
    public Integer expYear;
    @SerializedName("stripe_customer_id")
    public String stripeCustomerId;
    @SerializedName("stripe_payment_method_id")
    public String stripePaymentMethodId;
    /**
     * Gson matches the constant's exact name, so any type other than CARD reads as null.
     */
    @SerializedName("stripe_payment_method_type")
    public PaymentMethod stripePaymentMethodType;
}
