package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;
import java.util.Date;

/** A user's story: a photo with a text, and the feed activity it appears as. */
public class StoryBackend implements Serializable {

    public Long id;
    @SerializedName("user_id")
    public Long userId;
    public String text;
    public WineImageBackend image;
    @SerializedName("created_at")
    public Date createdAt;
    @SerializedName("updated_at")
    public Date updatedAt;
    public ActivityItem activity;
    /** Its author. */
    public UserBackend user;
}
