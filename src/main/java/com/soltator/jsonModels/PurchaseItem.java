/*
 * Describes one order line: the vintage and its image, the unit price and total as BigDecimal to
 * keep exact decimals, and bottle and unit counts.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.io.Serializable;

public class PurchaseItem implements Serializable {

    public VintageBackend vintage;
    public WineImageBackend image;
    public java.math.BigDecimal unit_price;
    /**
     * Gson maps bottle_count here; the primitive reads 0 when absent.
     */
    @SerializedName("bottle_count")
    public int bottleCount;
    public java.math.BigDecimal total_amount;
    public int unit_count;
}
