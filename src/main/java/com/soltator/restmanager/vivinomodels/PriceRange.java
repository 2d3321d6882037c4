package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class PriceRange implements Serializable {

    public Range defaults;
    public Range price_range;
    public String currency;
}
