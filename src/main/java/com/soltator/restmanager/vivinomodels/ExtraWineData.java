package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class ExtraWineData implements Serializable {

    public CheckoutPriceBackend price;
}
