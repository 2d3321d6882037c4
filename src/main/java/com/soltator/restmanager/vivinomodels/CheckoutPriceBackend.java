package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.Serializable;

/** A checkout price as the backend sends it, with the kind of offer it is. */
public class CheckoutPriceBackend extends CheckoutPrice implements Serializable {

    public PriceAvailabilityType type;
    public Long vintage_id;
    // The promotion the price belongs to; null for a regular price
    public PriceAvailabilityResponse.Deal deal;
    // The price before the discount and the discount in percent; 0 when the price is not discounted
    public float discounted_from;
    public float discount_percent;
}
