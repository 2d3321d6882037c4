package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import java.io.Serializable;

public class CheckoutPriceBackend implements Serializable {

    public Float amount;
    public Long id;
    public String currency;
    public String message;
    public Float discount_from_price;
    public PriceAvailabilityType type;
}
