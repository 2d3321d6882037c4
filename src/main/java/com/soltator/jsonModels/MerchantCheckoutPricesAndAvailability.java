/*
 * Groups a vintage's checkout data from one reply: its availability, its market, and a list of
 * MerchantWithCheckoutPrices that pairs each merchant with that merchant's checkout prices.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;
import java.util.List;

public class MerchantCheckoutPricesAndAvailability implements Serializable {

    public PriceAvailabilityBackend availability;
    public MarketBackend market;
    public List<MerchantWithCheckoutPrices> merchants_with_prices;
    public VintageBackend vintage;
    /**
     * Boxed, so it stays null when absent.
     */
    public Long id;
}
