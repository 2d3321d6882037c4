/*
 * A wine preference form read or written as JSON, listing the user's wine type preferences under
 * wine_types.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;

import java.io.Serializable;
import java.util.List;

public class WinePreferenceForm implements Serializable {

    @SerializedName("wine_types")
    public List<UserWinePreferenceBasicBackend> wineTypes;
}
