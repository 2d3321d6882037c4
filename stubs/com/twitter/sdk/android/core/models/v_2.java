// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the minified form of VideoInfo.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class v_2 {
    @SerializedName("variants")
    public final List<a_2> d;

    public v_2(List<a_2> variants) {
        this.d = variants;
    }

    /** One encoding of the video (VideoInfo.Variant). */
    public static class a_2 {
        @SerializedName("content_type")
        public final String c;

        public a_2(String contentType) {
            this.c = contentType;
        }
    }
}
