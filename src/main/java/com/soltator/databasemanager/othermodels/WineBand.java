package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A band of wines a challenge shows: its headline and the explore query that lists the wines.
 */
public class WineBand implements Serializable {

    public String headline;
    @SerializedName("explore_query")
    public String exploreQuery;
}
