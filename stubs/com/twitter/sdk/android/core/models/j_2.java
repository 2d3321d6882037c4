// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the minified form of Media,
// the answer to a media upload.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class j_2 {
    /** The id to pass as media_ids when posting a status. */
    @SerializedName("media_id_string")
    public final String b;

    public j_2(String mediaIdString) {
        this.b = mediaIdString;
    }
}
