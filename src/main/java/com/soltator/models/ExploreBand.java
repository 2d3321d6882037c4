/*
 * Starts with its item type set to EXPLORE_BAND and an empty vintage list, so the list is not null
 * until a caller replaces it.
 */
package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;

/** A horizontal band of wines listed by an explore query. */
public class ExploreBand extends ChapterContentItemBase {
    public String exploreQuery;
    public int numberOfWines;
    public boolean showAll;
    /**
     * Marks that the explore query has run; numberOfWines and showAll are stored beside it as
     * given.
     */
    public boolean callComplete;
    public List<VintageBackend> vintageBackendList = new ArrayList<>();

    public ExploreBand() {
        this.type = Adventure.ItemType.EXPLORE_BAND;
    }
}
