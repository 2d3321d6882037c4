package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.io.Serializable;

public class Announcement implements Serializable {

    public WineImageBackend image;
    public String title;
    public String text;
    @SerializedName("url_text")
    public String urlText;
}
