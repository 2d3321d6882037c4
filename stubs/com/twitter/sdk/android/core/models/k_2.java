// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the minified form of MediaEntity.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class k_2 {
    /** "photo", "video" or "animated_gif". */
    @SerializedName("type")
    public final String m;
    @SerializedName("video_info")
    public final v_2 n;

    public k_2(String type, v_2 videoInfo) {
        this.m = type;
        this.n = videoInfo;
    }
}
