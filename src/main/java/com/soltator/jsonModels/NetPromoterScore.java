package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The net promoter survey the server wants shown: its question and the user's last answer. */
public class NetPromoterScore implements Serializable {
    public String question;

    @SerializedName("last_score")
    public LastScore lastScore;

    public static class LastScore implements Serializable {
        public Double score;
    }
}
