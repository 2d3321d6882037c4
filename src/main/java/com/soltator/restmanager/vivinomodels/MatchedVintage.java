package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchedVintage implements Serializable {

    public VintageBackend vintage;
    public CheckoutPriceBackend price;
    /** How the backend picked this alternative, sent along with tracking; may be null. */
    @SerializedName("matched_strategy")
    public String matchedStrategy;
}
