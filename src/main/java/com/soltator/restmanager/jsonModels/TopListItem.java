package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class TopListItem implements Serializable {

    public VintageBackend vintage;
    @SerializedName("top_list_id")
    public Long topListId;
    public VintageBackend getVintage() {
        return vintage;
    }
    public Long getTopListId() {
        return topListId;
    }
}
