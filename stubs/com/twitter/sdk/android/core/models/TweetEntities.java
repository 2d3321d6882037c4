// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the entities of a tweet.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TweetEntities {
    @SerializedName("media")
    public final List<k_2> c;

    public TweetEntities(List<k_2> media) {
        this.c = media;
    }
}
