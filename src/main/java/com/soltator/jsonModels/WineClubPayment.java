/*
 * The stored payment of a subscription: the card brand and last4, the payment id and a client
 * secret.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WineClubPayment implements Serializable {

    @SerializedName("client_secret")
    public String clientSecret;
    public String last4;
    public String brand;
    /**
     * A primitive long, so it reads 0 when payment_id is absent.
     */
    @SerializedName("payment_id")
    public long paymentId;
}
