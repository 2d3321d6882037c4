/*
 * Holds the checkout prices parsed from the reply's prices array.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class ExclusiveCheckoutPricesAndAvailability implements Serializable {

    public java.util.ArrayList<com.soltator.restmanager.vivinomodels.CheckoutPriceBackend> prices;
}
