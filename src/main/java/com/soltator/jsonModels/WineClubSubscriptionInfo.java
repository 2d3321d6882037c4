/*
 * Details of one subscription: the previous and next boxes, its status and id, the selected
 * option, the stored payment, and the shipping address as field key to value.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Map;

public class WineClubSubscriptionInfo implements Serializable {

    @SerializedName("box_previous")
    public WineClubBox boxPrevious;
    @SerializedName("box_next")
    public WineClubBox boxNext;
    public SubscriptionStatus status;
    public Long id;
    @SerializedName("selected_option")
    public WineClubOptions selectedOption;
    public WineClubPayment payment;
    @SerializedName("shipping_address")
    public Map<String, String> shippingAddress;
}
