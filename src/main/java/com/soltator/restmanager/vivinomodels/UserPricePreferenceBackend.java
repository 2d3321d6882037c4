package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The price range a user prefers, in one currency. */
public class UserPricePreferenceBackend implements Serializable {

    /** ISO 4217 code of the currency the limits are in. */
    public String currency;

    @SerializedName("lower_limit")
    public float lowerLimit;

    @SerializedName("upper_limit")
    public float upperLimit;
}
