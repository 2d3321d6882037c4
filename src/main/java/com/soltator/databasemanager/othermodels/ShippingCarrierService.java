package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A shipping service a merchant offers; service type 3 is free shipping.
 */
public class ShippingCarrierService implements Serializable {

    @SerializedName("service_type")
    private Integer serviceType;

    public Integer getServiceType() {
        return serviceType;
    }
}
