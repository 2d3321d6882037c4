/*
 * Pairs the Plus subscription returned by a purchase with the client_secret string from the same
 * reply.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlusPurchaseOrder implements Serializable {

    public PlusSubscription subscription;

    @SerializedName("client_secret")
    public String clientSecret;
}
