package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraWineData implements Serializable {

    /** The source vintage's price, in the currency of the matched alternatives. */
    public Double price;
    /** How the price was derived, e.g. "median-user" or "median-market". */
    @SerializedName("price_type")
    public String priceType;
    public Integer region;
    public Integer style;
    @SerializedName("single_grape")
    public Integer singleGrape;
}
