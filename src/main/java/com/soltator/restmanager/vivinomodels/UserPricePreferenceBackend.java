package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class UserPricePreferenceBackend implements Serializable {

    public String currency;
}
