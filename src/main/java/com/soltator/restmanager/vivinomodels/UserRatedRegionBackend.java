/*
 * Holds a user's ratings for one region: which region, the level, the rating average and the
 * rating count.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import java.io.Serializable;

public class UserRatedRegionBackend extends UserRatedRegion implements Serializable {

    @SerializedName("region_id")
    public Long regionId;
    @SerializedName("level_id")
    public Long levelId;
    @SerializedName("ratings_average")
    public Double ratingsAverage;
    /**
     * This count is a primitive, so it reads as 0 when the response omits it, while the boxed
     * fields above stay null.
     */
    @SerializedName("ratings_count")
    public int ratingsCount;
}
