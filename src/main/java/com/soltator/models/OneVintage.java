package com.soltator.models;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

/** A single wine of an article, loaded by its vintage id together with its price. */
public class OneVintage extends ChapterContentItemBase {
    public long vintageId;
    public boolean callComplete;
    public Vintage vintage;
    public CheckoutPriceBackend checkoutPrice;
    public PriceAvailabilityType priceAvailabilityType;

    public OneVintage() {
        this.type = Adventure.ItemType.ONE_VINTAGE;
    }
}
