package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.io.Serializable;

public class BasicUser implements Serializable {

    public WineImageBackend image;
    public String alias;
    @SerializedName("is_premium")
    public boolean isPremium;
    public Long id;
}
