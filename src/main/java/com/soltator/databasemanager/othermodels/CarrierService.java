package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One shipping option of a cart: the carrier's service with its delivery window and the cart
 * totals it would give.
 */
public class CarrierService implements Serializable {

    @SerializedName("carrier_service_system_id")
    public Long carrierServiceSystemId;
    @SerializedName("carrier_display_name")
    public String carrierDisplayName;
    public String service_type;
    @SerializedName("promised_delivery_date_from")
    public Date promisedDeliveryDateFrom;
    @SerializedName("promised_delivery_date_to")
    public Date promisedDeliveryDateTo;
    public CartTotal cart_total;

    /** The cart's amounts with this service chosen. */
    public static class CartTotal implements Serializable {
        public BigDecimal shipping_amount;
    }
}
