/*
 * Two counts of a user, read from ratings_count and followers_count; since they are primitive
 * ints, a count missing from the JSON stays 0.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class UserStatisticsBasic implements Serializable {

    @SerializedName("ratings_count")
    public int ratingsCount;
    @SerializedName("followers_count")
    public int followersCount;
}
