/*
 * Request body for subscribing to a wine club or changing a subscription, written as JSON under
 * snake_case names. One constructor takes every part. The other sets only the box preview and
 * passes null for everything else.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/** Subscribes to a wine club, or changes a subscription; unset parts are left as they are. */
public class WineClubBody implements Serializable {

    @SerializedName("payment_id")
    public Long paymentId;
    @SerializedName("setup_intent_id")
    public String setupIntentId;
    @SerializedName("shipping_address")
    public HashMap<String, String> shippingAddress;
    @SerializedName("billing_address")
    public HashMap<String, String> billingAddress;
    @SerializedName("option_id")
    public Long optionId;
    @SerializedName("box_preview")
    public BoxPreview boxPreview;

    /**
     * Takes the whole option but keeps only its id. Addresses are field key to value maps, stored
     * as given.
     */
    public WineClubBody(Long paymentId, String setupIntentId, HashMap<String, String> shippingAddress,
            HashMap<String, String> billingAddress, WineClubOptions option, BoxPreview boxPreview) {
        this.paymentId = paymentId;
        this.setupIntentId = setupIntentId;
        this.shippingAddress = shippingAddress;
        this.billingAddress = billingAddress;
        // A null option leaves optionId null instead of failing on option.id.
        this.optionId = option != null ? option.id : null;
        this.boxPreview = boxPreview;
    }

    /**
     * For changing only the box preview: delegates to the full constructor with payment, addresses
     * and option all null.
     */
    public WineClubBody(BoxPreview boxPreview) {
        this(null, null, null, null, null, boxPreview);
    }
}
