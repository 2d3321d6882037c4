package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign.Type;
import java.io.Serializable;
import java.util.List;

public class TopStory implements Serializable {

    @SerializedName("activity_items")
    public List<Object> activityItems;
    public String type;
    public static class Type implements Serializable {
    }
}
