/*
 * Holds one item of a mixed case as Gson reads it: the vintage, its checkout price, and the item
 * id from JSON "item_id".
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class MixedCaseItem implements Serializable {

    public VintageBackend vintage;
    public CheckoutPriceBackend price;
    @SerializedName("item_id")
    public Long itemId;
    public Long getItemId() {
        return itemId;
    }
}
