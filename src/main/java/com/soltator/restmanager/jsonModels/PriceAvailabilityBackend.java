package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/** The price of one vintage: the best offer and the market median. */
public class PriceAvailabilityBackend implements Serializable {

    public MyVintage vintage;
    public PriceAvailabilityResponse.Price price;
    /** The market median, when there is one. */
    public PriceAvailabilityResponse.Price median;

    /** The vintage the price belongs to, by id and year only. */
    public static class MyVintage implements Serializable {
        public long id;
        public String year;
    }
}
