/*
 * One cart line: its price, vintage, bottle count and validity, with an item id from "item_id" and
 * an id of its own.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CartItemBackend implements Serializable {

    public CheckoutPriceBackend price;
    public VintageBackend vintage;
    public boolean valid;
    public int bottle_count;
    @SerializedName("item_id")
    public Long itemId;
    public Long id;
    public Long getItemId() {
        return itemId;
    }
}
