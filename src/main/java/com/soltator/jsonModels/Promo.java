package com.soltator.jsonModels;

import java.io.Serializable;

public class Promo implements Serializable {

    public String offer;
    public String product;
    public String html;
    public String country_code;
    public String soltator_checkout;
}
