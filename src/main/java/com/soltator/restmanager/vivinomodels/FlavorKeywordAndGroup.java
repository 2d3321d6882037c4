package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.jsonModels.FlavorKeyword;
import java.io.Serializable;

public class FlavorKeywordAndGroup implements Serializable {

    @SerializedName("flavor_keyword")
    public FlavorKeyword flavorKeyword;
    @SerializedName("flavor_group")
    public String flavorGroup;
}
