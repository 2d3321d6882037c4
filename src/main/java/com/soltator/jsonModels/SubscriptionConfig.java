package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Whether sign-up offers the newsletter checkbox in a country. */
public class SubscriptionConfig implements Serializable {

    @SerializedName("enabled")
    public boolean showSubscriptionCheckBox;
}
