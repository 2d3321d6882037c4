/*
 * A Review from the backend with its author, vintage and activity, plus accessors for the author's
 * id and the flavor metadata.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItem;
import java.io.Serializable;

public class ReviewBackend extends Review implements Serializable {

    public UserBackend user;
    public VintageBackend vintage;
    public ActivityItem activity;
    /** JSON array of the flavor matches found in the note. */
    public String color_metadata;
    /**
     * Null when no user came with the review.
     */
    public Long getUserId() {
        return user != null ? user.getId() : null;
    }
    public String getColorMetadata() {
        return color_metadata;
    }
}
