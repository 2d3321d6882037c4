package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import java.io.Serializable;

public class MerchantWithCheckoutPrices implements Serializable {

    public Double prices;
    public MerchantBackend merchant;
}
