/*
 * Runnable that carries a prices result, a merchant id and a stock flag, and delivers them to the
 * listener's onPricesLoaded when run.
 */
package com.soltator.helpers;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import app.callbacks2.WinePricesResponseCallback;

public final class PriceAvailabilityTask implements Runnable
{
    public final PriceAvailabilityHelper.Callback listener;
    public final MerchantCheckoutPricesAndAvailability prices;
    public final Long merchantId;
    public final boolean inStock;

    public PriceAvailabilityTask(PriceAvailabilityHelper.Callback listener, MerchantCheckoutPricesAndAvailability prices, Long merchantId, boolean inStock)
    {
        this.listener = listener;
        this.prices = prices;
        this.merchantId = merchantId;
        this.inStock = inStock;
    }

    /**
     * The listener must actually be a WinePricesResponseCallback, or run throws
     * ClassCastException. A null listener throws NullPointerException.
     */
    @Override
    public final void run()
    {
        ((WinePricesResponseCallback) listener).onPricesLoaded(prices, merchantId, inStock);
    }
}
