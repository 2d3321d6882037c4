/*
 * One plan a wine club offers, parsed from JSON: its price and currency, shipping cost, discount,
 * bottle counts, position and box interval, plus a getter for its id.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WineClubOptions implements Serializable {

    /**
     * The price and average price are doubles, while the shipping cost and discount amount are
     * BigDecimal for exact amounts.
     */
    public Double price;
    @SerializedName("currency_code")
    public java.util.Currency currencyCode;
    @SerializedName("shipping_cost")
    public java.math.BigDecimal shippingCost;
    @SerializedName("discount_amount")
    public java.math.BigDecimal discountAmount;
    @SerializedName("discount_percentage")
    public Integer discountPercentage;
    /**
     * Primitive int, so it reads 0 when the JSON leaves it out, as bottleCount does.
     */
    public int position;
    public Long id;
    @SerializedName("bottle_count")
    public int bottleCount;
    @SerializedName("average_price")
    public Double averagePrice;
    public String name;
    @SerializedName("bottles_per_wine")
    public Integer bottlesPerWine;
    @SerializedName("send_box_interval")
    public Integer sendBoxInterval;
    public Long getId() {
        return id;
    }
}
