/*
 * Gson fills these fields from JSON.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;

/** A user as user search and mentions list them. */
public class BasicUser implements Serializable {

    public Long id;
    public String alias;
    public WineImageBackend image;
    /**
     * The annotation maps the key is_premium to this field, and the statistics and relationship
     * keys below map the same way, so renaming those strings breaks parsing. The field is
     * primitive, so it reads false when the key is absent.
     */
    @SerializedName("is_premium")
    public boolean isPremium;
    public UserVisibility visibility;
    @SerializedName("statistics")
    public UserStatisticsBasic userStatistics;
    @SerializedName("relationship")
    public UserRelationship userRelationship;
}
