/*
 * Describes a price subtotal for a bottle choice. It holds the bottle count with its minimum and
 * step, the bottle type, the requested price id, prices per bottle and per liter, the amount, the
 * currency, a tax flag, a promo message, and checkout prices for other bottle sizes.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Subtotal implements Serializable {

    @SerializedName("other_sizes")
    public List<com.soltator.restmanager.vivinomodels.CheckoutPriceBackend> otherSizes;
    /**
     * This count, minimumBottleCount and increment are primitives that read 0 when absent, while
     * the boxed prices and ids stay null.
     */
    @SerializedName("bottle_count")
    public int bottleCount;
    @SerializedName("bottle_type_id")
    public Long bottleTypeId;
    public String currency;
    @SerializedName("price_per_liter")
    public Double pricePerLiter;
    @SerializedName("minimum_bottle_count")
    public int minimumBottleCount;
    @SerializedName("promo_message")
    public String promoMessage;
    @SerializedName("requested_price_id")
    public Long requestedPriceId;
    public int increment;
    @SerializedName("price_per_bottle")
    public Double pricePerBottle;
    @SerializedName("price_includes_tax")
    public boolean priceIncludesTax;
    @SerializedName("subtotal_amount")
    public Double subtotalAmount;
}
