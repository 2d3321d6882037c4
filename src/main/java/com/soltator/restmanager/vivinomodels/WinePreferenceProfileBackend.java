package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's wine preference profile: the styles, regions and grapes the user is interested in, and
 * the share of each wine type in the user's ratings.
 */
public class WinePreferenceProfileBackend implements Serializable {

    public ArrayList<UserWinePreferenceBackend> interested;
    @SerializedName("wine_types")
    public ArrayList<UserWinePreferenceBackend> wineTypes;
}
