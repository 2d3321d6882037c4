package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

import java.util.List;

/**
 * A band of wines in an adventure chapter, listed by an explore query.
 */
public class WineBand extends ChapterContentItemBase {
    public String headline;
    /** The explore query that lists the band's wines. */
    public String exploreQuery;
    /** The wines, once the explore query has been run; callComplete tells that it has. */
    public List vintageBackendList;
    public boolean callComplete;

    public WineBand() {
        this.type = Adventure.ItemType.WINE_BAND;
    }
}
