/*
 * A Vintage as the backend returns it, bundling its wine, image, statistics, facts, top-list
 * rankings, critic reviews, awards, grape composition, verified price, ranking and two drinking
 * windows. The nested RecommendedWindow holds the years the server suggests.
 */
package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageRanking;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.databasemanager.vivinomodels.WineFacts;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class VintageBackend extends Vintage implements Serializable {

    public WineBackend wine;
    public WineImageBackend image;
    public VintageStatistics statistics;
    public WineFacts wine_facts;
    public List<VintageToplistRankingBackend> top_list_rankings;
    public List<WineCriticReview> wine_critic_reviews;
    public List<Award> awards;
    /** Share of each grape in the blend, keyed by grape id. */
    public HashMap<Long, Float> grape_composition;
    public PriceBackend verified_price;
    /**
     * Kept apart from drinking_window below, which uses the shared DrinkingWindow model instead of
     * this nested type.
     */
    public RecommendedWindow recommended_drinking_window;
    public VintageRanking ranking;
    public DrinkingWindow drinking_window;

    /** The years in which the vintage is best drunk, as the server recommends them. */
    public static class RecommendedWindow implements Serializable {
        /**
         * Gson maps start_year and end_year onto these fields; both are boxed, so a missing year
         * stays null rather than 0.
         */
        @SerializedName("start_year")
        public Integer rangeStart;
        @SerializedName("end_year")
        public Integer rangeEnd;
        public Integer status;
    }
}
