package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

/** The state of a wine club subscription. */
public enum SubscriptionStatus {
    @SerializedName("active") ACTIVE("Active"),
    @SerializedName("inactive") INACTIVE("Inactive"),
    @SerializedName("issue_payment") ISSUE_PAYMENT("Issue payment"),
    @SerializedName("issue_shipping") ISSUE_SHIPPING("Issue shipping");

    /** The name analytics events report the status under. */
    public final String trackingName;

    SubscriptionStatus(String trackingName) {
        this.trackingName = trackingName;
    }

    public String getTrackingName() {
        return trackingName;
    }
}
