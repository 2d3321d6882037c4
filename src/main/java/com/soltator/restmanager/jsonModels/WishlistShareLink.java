package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WishlistShareLink implements Serializable {

    @SerializedName("share_link")
    public String shareLink;
    public String error;
    public String getShareLink() {
        return shareLink;
    }
    public String getError() {
        return error;
    }
}
