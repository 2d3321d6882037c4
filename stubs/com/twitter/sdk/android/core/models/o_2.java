// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the minified form of Tweet.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class o_2 {
    @SerializedName("entities")
    public final TweetEntities d;
    /** The entities of the native media (photos, videos, GIFs). */
    @SerializedName("extended_entities")
    public final TweetEntities e;
    /** The author. */
    @SerializedName("user")
    public final User D;

    public o_2(TweetEntities entities, TweetEntities extendedEntities, User user) {
        this.d = entities;
        this.e = extendedEntities;
        this.D = user;
    }
}
