package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WineClubReason implements Serializable {

    @SerializedName("icon_type")
    public String iconType;
    public String text;
}
