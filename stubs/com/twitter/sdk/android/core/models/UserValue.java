// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): a user named in a card's binding values.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class UserValue {
    @SerializedName("id_str")
    public final String idStr;

    public UserValue(String idStr) {
        this.idStr = idStr;
    }
}
