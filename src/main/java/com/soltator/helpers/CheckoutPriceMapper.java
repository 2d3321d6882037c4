/*
 * Converts the price entry for one id in a PriceLookup into a new CheckoutPriceBackend, copying
 * id, amount and currency.
 */
package com.soltator.helpers;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

public final class CheckoutPriceMapper
{
    public final static CheckoutPriceBackend getCheckoutPrice(long id, PriceAvailabilityHelper.PriceLookup priceLookup)
    {
        // Returns null when the lookup is null, when it has no entry for the id, or when that
        // entry is null.
        if(priceLookup != null && priceLookup.prices.containsKey(id))
        {
            PriceAvailabilityResponse.Price priceBackend = priceLookup.prices.get(id);

            if (priceBackend != null)
            {
                CheckoutPriceBackend price = new CheckoutPriceBackend();
                price.id = priceBackend.id;
                price.amount = priceBackend.amount;
                price.currency = priceBackend.currency;
                return price;
            }
        }

        return null;
    }
}
