/*
 * Checkout prices and availability per merchant for a wine's vintages, together with the market
 * they apply to.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import java.io.Serializable;
import java.util.List;

public class WineIndexCheckoutPricesAndAvailability implements Serializable {

    public List<MerchantCheckoutPricesAndAvailability> vintages;
    public MarketBackend market;
}
