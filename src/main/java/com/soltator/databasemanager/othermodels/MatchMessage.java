package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Text the backend attaches to a label scan while it is matched by hand.
 */
public class MatchMessage implements Serializable {

    public String title;
    @SerializedName("short_message")
    public String shortMessage;
}
