package com.soltator.requestbodies;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PutCartBody implements Serializable {

    @SerializedName("shipping_address")
    public String shippingAddress;
    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
