/*
 * A Region as the backend returns it, with its background image and video, counts, map position,
 * grapes, and the regions above and below it. The two nested types carry the counts and the
 * coordinates. Parent and sub regions reuse this same type, so a response can nest regions to any
 * depth.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import java.io.Serializable;
import java.util.List;

public class RegionBackend extends Region implements Serializable {

    public WineImageBackend background_image;
    public Statistics statistics;
    public Location location;
    @SerializedName("background_video")
    public String backgroundVideo;
    public List<Grape> grapes;
    @SerializedName("parent_regions")
    public List<RegionBackend> parentRegions;
    @SerializedName("sub_regions")
    public List<RegionBackend> subRegions;

    /** How many wineries, wines and sub-regions the region has. */
    public static class Statistics implements Serializable {
        @SerializedName("wineries_count")
        public Integer wineriesCount;
        @SerializedName("wines_count")
        public Integer winesCount;
        /**
         * A primitive int, so a missing key leaves 0 here, while the two Integer counts above stay
         * null.
         */
        @SerializedName("sub_regions_count")
        public int subRegionsCount;
    }

    /** Where the region lies on the map. */
    public static class Location implements Serializable {
        public Double latitude;
        public Double longitude;
    }
}
