package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GroupedActivities implements Serializable {

    public String story;
    @SerializedName("activity_items")
    public List<Object> activityItems;
}
