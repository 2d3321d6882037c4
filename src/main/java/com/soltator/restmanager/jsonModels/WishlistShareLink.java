/*
 * Holds the share link from JSON "share_link" and an error field, both read through getters.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WishlistShareLink implements Serializable {

    @SerializedName("share_link")
    public String shareLink;
    public Error error;
    public String getShareLink() {
        return shareLink;
    }
    public Error getError() {
        return error;
    }
}
