/*
 * A user's subscription to a wine club: its own id, the club's id and its current status.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WineClubSubscription implements Serializable {

    @SerializedName("wine_club_id")
    public Long wineClubId;
    public Long id;
    public SubscriptionStatus status;
}
