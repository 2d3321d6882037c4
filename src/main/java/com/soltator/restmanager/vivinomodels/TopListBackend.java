/*
 * A TopList from the backend with its image, items and author. It also holds a local User author
 * and a WineImage. Both of these carry @SerializedName, so they can be filled from JSON keys or
 * later through the setters.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.jsonModels.TopListItem;
import java.io.Serializable;
import java.util.ArrayList;

public class TopListBackend extends TopList implements Serializable {

    public WineImageBackend image;
    public ArrayList<TopListItem> items;
    public UserBackend author;
    /**
     * Separate from author: a local User model rather than the backend's UserBackend.
     */
    @SerializedName("local_author")
    public User localAuthor;
    @SerializedName("wine_image")
    public WineImage wineImage;
    public void setLocalAuthor(User localAuthor) {
        this.localAuthor = localAuthor;
    }
    public User getLocalAuthor() {
        return localAuthor;
    }
    public void setWineImage(WineImage wineImage) {
        this.wineImage = wineImage;
    }
}
