package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A wine chosen for a club box: its price offer and how many bottles. */
public class WineClubItem implements Serializable {

    @SerializedName("price_id")
    public Long priceId;
    public int quantity;

    public WineClubItem(Long priceId, int quantity) {
        this.priceId = priceId;
        this.quantity = quantity;
    }
}
