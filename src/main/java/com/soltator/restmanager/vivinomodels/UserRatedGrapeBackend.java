/*
 * A user's rating summary for one grape: grape and level ids, average rating and count.
 * @SerializedName maps the snake_case keys; the primitive count reads 0 when absent.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import java.io.Serializable;

public class UserRatedGrapeBackend extends UserRatedGrape implements Serializable {

    @SerializedName("grape_id")
    public Long grapeId;
    @SerializedName("level_id")
    public Long levelId;
    @SerializedName("ratings_average")
    public Double ratingsAverage;
    @SerializedName("ratings_count")
    public int ratingsCount;
}
