package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class UserWineStyleVintages implements Serializable {

    public Double rating;
    public Long id;
    public String note;
    @SerializedName("created_at")
    public String createdAt;
    public VintageBackend vintage;
    public Double getRating() {
        return rating;
    }
    public Long getId() {
        return id;
    }
    public String getNote() {
        return note;
    }
    public String getCreatedAt() {
        return createdAt;
    }
    public VintageBackend getVintage() {
        return vintage;
    }
}
