package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchedVintage implements Serializable {

    public VintageBackend vintage;
    public CheckoutPriceBackend price;
    @SerializedName("shipping_estimate")
    public ShippingEstimate shippingEstimate;
    /** How the backend picked this alternative, sent along with tracking; may be null. */
    @SerializedName("matched_strategy")
    public String matchedStrategy;
    /** Ids of the alternative's region, style and single grape, compared with the source's. */
    public Additional additional;

    public static class Additional implements Serializable {
        public Long region;
        public Long style;
        @SerializedName("single_grape")
        public Long singleGrape;
    }
}
