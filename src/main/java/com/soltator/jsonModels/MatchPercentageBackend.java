/*
 * Carries a match percentage and its status; the boxed Integer stays null when the value is
 * absent.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import java.io.Serializable;

public class MatchPercentageBackend implements Serializable {

    @SerializedName("match_percentage")
    public Integer matchPercentage;
    public MatchPercentage.Status status;
}
