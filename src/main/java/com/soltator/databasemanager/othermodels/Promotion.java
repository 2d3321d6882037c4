package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A promotion attached to an adventure; its type says where the app shows it.
 */
public class Promotion implements Serializable {

    public enum PromotionType {
        @SerializedName("engagement_card")
        ENGAGEMENT_CARD
    }

    public PromotionType type;
    @SerializedName("background_image")
    public String backgroundImage;
    public String header;
    public String subheader;
    public String action_button;
}
