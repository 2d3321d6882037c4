package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

/** Where a wine club box is in its life, as the backend reports it. */
public enum BoxStatus {
    @SerializedName("scheduled") SCHEDULED("Scheduled"),
    @SerializedName("building") BUILDING("Building"),
    @SerializedName("ready") READY("Ready"),
    @SerializedName("shipped") SHIPPED("Shipped"),
    @SerializedName("delivered") DELIVERED("Delivered"),
    @SerializedName("skipped") SKIPPED("Skipped"),
    @SerializedName("issue_generation") ISSUE_GENERATION("Issue generation"),
    @SerializedName("preview_error") PREVIEW_ERROR("Preview error");

    /** The name analytics events report the status under. */
    public final String trackingName;

    BoxStatus(String trackingName) {
        this.trackingName = trackingName;
    }

    public String getTrackingName() {
        return trackingName;
    }
}
