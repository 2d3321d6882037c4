/*
 * Holds two integer ranges and a Currency, which Gson reads from its code.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.Currency;

public class PriceRange implements Serializable {

    public Range defaults;
    public Range price_range;
    public Currency currency;
}
