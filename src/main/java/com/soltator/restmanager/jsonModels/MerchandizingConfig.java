package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Where a campaign goes on the market page, and the id it is tracked under. */
public class MerchandizingConfig implements Serializable {

    @SerializedName("campaign_id")
    public String campaignId;
    public Location location;

    public enum Section {
        @SerializedName("top") TOP,
        @SerializedName("above_supercards") ABOVE_SUPERCARDS,
        @SerializedName("in_supercards") IN_SUPERCARDS,
        @SerializedName("below_supercards") BELOW_SUPERCARDS
    }

    public static class Location implements Serializable {
        public Section section;
        /** Position within the section. */
        public int index;

        public Section getSection() {
            return section;
        }
    }
}
