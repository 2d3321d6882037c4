package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * A price at which a merchant sells a vintage through the app's checkout, for one bottle type.
 */
public class CheckoutPrice implements Serializable {

    public Long id;
    public Float amount;
    public String currency;
    public String message;
    /** The earlier price when this one is a discount, else null. */
    public Float discount_from_price;
    public Long bottle_type_id;
    public Integer inventory_bottles_count;
    public String importer_address;
    public String producer_address;
}
