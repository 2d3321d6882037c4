package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GrapeDeepdive implements Serializable {

    public String food;
    public String description;
    public String acidity;
    public String body;
    public Integer color;
    @SerializedName("body_description")
    public String bodyDescription;
    @SerializedName("flavor_profile")
    public String flavorProfile;
    @SerializedName("originating_grapes")
    public List<Object> originatingGrapes;
    public List<Object> aliases;
    @SerializedName("top_countries_of_use")
    public String topCountriesOfUse;
    @SerializedName("top_types")
    public List<Object> topTypes;
    @SerializedName("main_region")
    public String mainRegion;
}
