package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class UserChangeLog implements Serializable {

    @SerializedName("user_vintage_backend_list")
    public String userVintageBackendList;
    @SerializedName("next_page_timestamp")
    public String nextPageTimestamp;
    @SerializedName("next_page_exclude_ids")
    public List<Object> nextPageExcludeIds;
}
