package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Activity;
import java.io.Serializable;
import java.util.List;

import app.feed2.StableMultiAdapter;

/**
 * A story of the friends feed's top row: the activities it groups and the kind of story, which
 * picks its layout.
 */
public class TopStory implements Serializable, StableMultiAdapter.StableItem {

    @SerializedName("activity_items")
    public List<Activity> activityItems;
    public Type type;

    public enum Type {
        @SerializedName("rated_same_wine")
        RATED_SAME_WINE,
        @SerializedName("crazy")
        CRAZY,
        @SerializedName("amazing_wine")
        AMAZING_WINE,
        @SerializedName("celebrate_user")
        CELEBRATE_USER,
        @SerializedName("popular_review")
        POPULAR_REVIEW
    }

    /** A story is identified by its first activity; a story without activities gets 0. */
    @Override
    public long getItemId() {
        if (activityItems == null || activityItems.isEmpty() || activityItems.get(0).getId() == null) {
            return 0L;
        }
        return activityItems.get(0).getId();
    }
}
