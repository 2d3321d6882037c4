// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): a Twitter user.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("id_str")
    public final String idStr;
    /** The HTTPS URL of the profile image. */
    @SerializedName("profile_image_url_https")
    public final String A;
    @SerializedName("screen_name")
    public final String H;

    public User(String idStr, String profileImageUrlHttps, String screenName) {
        this.idStr = idStr;
        this.A = profileImageUrlHttps;
        this.H = screenName;
    }
}
