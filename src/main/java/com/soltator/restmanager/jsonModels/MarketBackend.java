/*
 * A market as the backend returns it, holding only its currency.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class MarketBackend implements Serializable {

    public String currency;
}
