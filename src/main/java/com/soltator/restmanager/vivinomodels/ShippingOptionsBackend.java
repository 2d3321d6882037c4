package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** What a merchant offers around shipping: ice packs and delivery instructions. */
public class ShippingOptionsBackend implements Serializable {

    public IcePacksBackend ice_packs;
    @SerializedName("delivery_instructions")
    public DeliveryInstructions deliveryInstructions;

    public static class DeliveryInstructions implements Serializable {
        /** 1 when the merchant takes delivery instructions. */
        public Integer support;
        /** The instructions to pick from. */
        public List<OptionBackend> options;
    }
}
