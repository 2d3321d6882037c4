package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BoxStatus implements Serializable {

    @SerializedName("tracking_name")
    public String trackingName;
    public String getTrackingName() {
        return trackingName;
    }
}
