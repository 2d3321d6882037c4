package com.soltator.requestbodies;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** What the user paid for a bottle, as sent with a wine the user adds. */
public class Price implements Serializable {

    public float amount;
    /** ISO 4217 code, e.g. "EUR". */
    public String currency;
    @SerializedName("bottle_quantity")
    public int bottleQuantity;
    @SerializedName("bottle_type_id")
    public Long bottleTypeId;

    public Price(com.soltator.databasemanager.vivinomodels.Price price) {
        this.amount = price.amount;
        this.currency = price.currency != null ? price.currency.getCurrencyCode() : null;
        this.bottleQuantity = price.bottle_quantity;
        this.bottleTypeId = price.bottle_type_id;
    }
}
