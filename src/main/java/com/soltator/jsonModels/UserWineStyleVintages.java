/*
 * A user's rated vintage within a wine style, parsed from JSON: its rating, note, creation time
 * and the vintage itself. Plain getters expose each field.
 */
package com.soltator.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class UserWineStyleVintages implements Serializable {

    /**
     * Boxed, so a missing rating stays null instead of reading as 0.
     */
    public Float rating;
    public Long id;
    public String note;
    @SerializedName("created_at")
    public java.util.Date createdAt;
    public VintageBackend vintage;
    public Float getRating() {
        return rating;
    }
    public Long getId() {
        return id;
    }
    public String getNote() {
        return note;
    }
    public java.util.Date getCreatedAt() {
        return createdAt;
    }
    public VintageBackend getVintage() {
        return vintage;
    }
}
