/*
 * Holds a list of user vintage records with next_page_timestamp and next_page_exclude_ids, which
 * Gson maps to camelCase fields. The timestamp stays 0 when it is absent.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.io.Serializable;
import java.util.List;

public class UserChangeLog implements Serializable {

    @SerializedName("user_vintage_backend_list")
    public List<UserVintageBackend> userVintageBackendList;
    @SerializedName("next_page_timestamp")
    public long nextPageTimestamp;
    @SerializedName("next_page_exclude_ids")
    public List<Long> nextPageExcludeIds;
}
