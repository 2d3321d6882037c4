/*
 * Facts about one grape as the backend sends them: a description, matching foods, body and flavour
 * texts, numeric acidity, body and color levels, and its main region.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.io.Serializable;
import java.util.List;

public class GrapeDeepdive implements Serializable {

    public List<FoodBackend> food;
    public String description;
    public Integer acidity;
    public Integer body;
    public Integer color;
    @SerializedName("body_description")
    public String bodyDescription;
    @SerializedName("flavor_profile")
    public String flavorProfile;
    /**
     * Gson fills these List<Object> fields with whatever it builds for untyped JSON, usually maps,
     * strings or doubles.
     */
    @SerializedName("originating_grapes")
    public List<Object> originatingGrapes;
    public List<Object> aliases;
    @SerializedName("top_countries_of_use")
    public List<Object> topCountriesOfUse;
    @SerializedName("top_types")
    public List<Object> topTypes;
    @SerializedName("main_region")
    public RegionBackend mainRegion;
}
