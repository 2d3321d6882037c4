/*
 * A Wine as the backend returns it, with winery, region, statistics, ranking, image, grapes, best
 * and other vintages, foods and taste. It adds one helper that turns the grapes into their ids.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineRanking;
import com.soltator.databasemanager.vivinomodels.WineStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.LightWinery;
import java.io.Serializable;
import java.util.List;

public class WineBackend extends Wine implements Serializable {

    public WineryBackend winery;
    public RegionBackend region;
    public WineStatistics statistics;
    public WineRanking rank;
    public WineImageBackend image;
    public List<Grape> grapes;
    public VintageBackend best_vintage;
    public LightWinery light_winery;
    public List<VintageBackend> vintages;
    public List<FoodBackend> foods;
    public TasteBackend taste;

    /** The ids of grapes, in order; null when the response carries no grape list. */
    public List<Long> grapeIds() {
        if (grapes == null) {
            return null;
        }
        // Presized to the grape count, and each id is added in list order, so the result lines up
        // with grapes. An empty grape list gives an empty result, not null.
        List<Long> ids = new java.util.ArrayList<>(grapes.size());
        for (Grape grape : grapes) {
            ids.add(grape.getId());
        }
        return ids;
    }
}
