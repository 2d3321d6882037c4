/*
 * Pairs one merchant with the checkout prices it offers; MerchantCheckoutPricesAndAvailability
 * holds a list of these.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import java.io.Serializable;
import java.util.ArrayList;

public class MerchantWithCheckoutPrices implements Serializable {

    public ArrayList<CheckoutPriceBackend> prices;
    public MerchantBackend merchant;
}
