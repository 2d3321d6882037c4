/*
 * Pairs a keyword with its group under the JSON keys flavor_keyword and flavor_group. The
 * constructor lets code build a pair directly instead of going through Gson.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

import java.io.Serializable;

/** A flavour keyword with the group it belongs to. */
public class FlavorKeywordAndGroup implements Serializable {

    @SerializedName("flavor_keyword")
    public FlavorKeyword flavorKeyword;
    @SerializedName("flavor_group")
    public FlavorGroup flavorGroup;

    /**
     * Keeps both arguments as given; either may be null.
     */
    public FlavorKeywordAndGroup(FlavorKeyword flavorKeyword, FlavorGroup flavorGroup) {
        this.flavorKeyword = flavorKeyword;
        this.flavorGroup = flavorGroup;
    }
}
