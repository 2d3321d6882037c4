/*
 * Friends' rankings within a wine style plus a description, with a getter for each; a missing list
 * stays null.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class WineStyleFriendsRankings implements Serializable {

    public List<Rank> rankings;
    public String description;
    public List<Rank> getRankings() {
        return rankings;
    }
    public String getDescription() {
        return description;
    }
}
