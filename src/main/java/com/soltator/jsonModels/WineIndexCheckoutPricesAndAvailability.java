package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;
import java.util.List;

public class WineIndexCheckoutPricesAndAvailability implements Serializable {

    public List<VintageBackend> vintages;
    public MarketBackend market;
}
