package com.soltator.requestbodies;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PostCartBody implements Serializable {

    @SerializedName("cart_type")
    public String cartType;
    public static class CartType implements Serializable {
    }
    public void setCartType(String cartType) {
        this.cartType = cartType;
    }
}
