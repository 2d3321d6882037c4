package com.soltator.jsonModels.address;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign.Type;
import java.io.Serializable;

public class Field implements Serializable {

    public String list;
    public String mask;
    @SerializedName("available_locations_list")
    public String availableLocationsList;
    public String title;
    public static class Type implements Serializable {
    }
}
