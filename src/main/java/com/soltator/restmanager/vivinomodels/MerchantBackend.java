package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Merchant;
import java.io.Serializable;
import java.util.List;

public class MerchantBackend extends Merchant implements Serializable {

    public WineImageBackend image;
    public ShippingOptionsBackend shipping_options;
    public ShippingEstimate shipping_estimate;
    public boolean hidden;
    public String tos_url;
    public String impressum_url;
    public String producer_address;
    public String importer_address;
}
