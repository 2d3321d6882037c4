package com.soltator.requestbodies;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Changes one cart item: its price and its bottle count (0 removes it). */
public class PutCartItem implements Serializable {
    @SerializedName("price_id")
    public Long priceId;
    @SerializedName("bottle_count")
    public int bottleCount;

    public PutCartItem(Long priceId, int bottleCount) {
        this.priceId = priceId;
        this.bottleCount = bottleCount;
    }
}
