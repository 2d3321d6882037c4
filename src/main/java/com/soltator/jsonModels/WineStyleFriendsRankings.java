package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class WineStyleFriendsRankings implements Serializable {

    public List<Object> rankings;
    public String description;
    public List<Object> getRankings() {
        return rankings;
    }
    public String getDescription() {
        return description;
    }
}
