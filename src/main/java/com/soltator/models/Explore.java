package com.soltator.models;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Currency;
import java.util.List;

/**
 * Wines of an article, listed by an explore query. Once the query has run (callComplete) it holds
 * the matched vintages with their prices; numberOfWines, when above 0, caps how many are shown.
 */
public class Explore extends ChapterContentItemBase {
    public String exploreQuery;
    public int numberOfWines;
    public boolean showAll;
    public String url;
    public boolean callComplete;
    public int recordsMatched;
    public List<Vintage> vintages;
    public LongSparseArray<PriceAvailabilityResponse.Price> priceMap;
    public Currency currency;

    public Explore() {
        this.type = Adventure.ItemType.EXPLORE;
    }
}
