package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

/** A mixed case priced for delivery: shipping, discount and tax on top of the case. */
public class MixedCaseWithCosts extends MixedCase {

    @SerializedName("currency_code")
    public java.util.Currency currencyCode;
    @SerializedName("shipping_cost")
    public java.math.BigDecimal shippingCost;
    public java.math.BigDecimal discount;
    @SerializedName("tax_total")
    public java.math.BigDecimal taxTotal;
    @SerializedName("tax_estimate")
    public boolean taxEstimate;
    @SerializedName("includes_tax")
    public boolean includesTax;
    public boolean isTaxEstimate() {
        return taxEstimate;
    }
}
