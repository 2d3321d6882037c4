package com.soltator.jsonModels;

import java.io.Serializable;

public class ExclusiveCheckoutPricesAndAvailability implements Serializable {

    public Double prices;
}
