package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MatchPercentageBackend implements Serializable {

    @SerializedName("match_percentage")
    public Double matchPercentage;
    public String status;
}
