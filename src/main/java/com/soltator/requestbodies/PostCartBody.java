package com.soltator.requestbodies;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Puts bottles of one offer into the user's cart with that merchant. */
public class PostCartBody implements Serializable {

    public enum CartType {
        /** A cart for an immediate checkout, kept apart from the user's shopping carts. */
        QUICK("quick");

        public final String value;

        CartType(String value) {
            this.value = value;
        }
    }

    @SerializedName("price_id")
    public Long priceId;
    @SerializedName("vintage_id")
    public Long vintageId;
    public int quantity;
    public String note;
    @SerializedName("cart_type")
    public String cartType;
    /** The vintage whose page the bottle was added from. */
    @SerializedName("seen_vintage_id")
    public Long seen_vintage_id;

    public PostCartBody(Long priceId, String note, Long vintageId, int quantity) {
        this.priceId = priceId;
        this.note = note;
        this.vintageId = vintageId;
        this.quantity = quantity;
    }

    public PostCartBody(long vintageId, String note, int quantity, long priceId) {
        this(priceId, note, vintageId, quantity);
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }
}
