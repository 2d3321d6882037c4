/*
 * Request body for a cart update. The constructor sets every scalar field at once. The shipping
 * address is attached afterwards, and only through setShippingAddress, so it stays null until the
 * buyer's address form is sent.
 */
package com.soltator.requestbodies;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/** Changes a cart's coupon, destination, ice packs and carrier; null leaves a value unset. */
public class PutCartBody implements Serializable {

    @SerializedName("coupon_code")
    public String couponCode;
    @SerializedName("shipping_country")
    public String shippingCountry;
    @SerializedName("shipping_state")
    public String shippingState;
    /**
     * A primitive, so it is always sent as true or false, unlike the nullable fields around it;
     * null can never leave it unset.
     */
    @SerializedName("ice_pack")
    public boolean icePack;
    @SerializedName("shipping_zip")
    public String shippingZip;
    /**
     * Boxed, like pickupLocationId, so either can be null when no carrier or pickup point is
     * chosen.
     */
    @SerializedName("carrier_service_system_id")
    public Long carrierServiceSystemId;
    @SerializedName("pickup_location_id")
    public Long pickupLocationId;
    /** The full address form values, sent once the buyer has entered them. */
    @SerializedName("shipping_address")
    public HashMap<String, String> shippingAddress;

    /**
     * Each argument maps to the field of the same meaning; the shipping address is not among them.
     */
    public PutCartBody(String couponCode, String shippingCountry, String shippingState, boolean icePack,
            String shippingZip, Long carrierServiceSystemId, Long pickupLocationId) {
        this.couponCode = couponCode;
        this.shippingCountry = shippingCountry;
        this.shippingState = shippingState;
        this.icePack = icePack;
        this.shippingZip = shippingZip;
        this.carrierServiceSystemId = carrierServiceSystemId;
        this.pickupLocationId = pickupLocationId;
    }

    /**
     * Keeps the map reference as given without copying it, so later edits to that map show in the
     * body until it is serialized.
     */
    public void setShippingAddress(HashMap<String, String> shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
