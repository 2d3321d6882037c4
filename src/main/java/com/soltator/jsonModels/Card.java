package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class Card implements Serializable {

    public CheckoutPriceBackend price;
    public String metadata;
    public String user_vintage;
    @SerializedName("card_type")
    public String cardType;
    public VintageBackend vintage;
    public String message;
    public static class Metadata implements Serializable {
    }
}
