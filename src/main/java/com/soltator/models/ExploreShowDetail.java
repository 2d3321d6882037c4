package com.soltator.models;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Currency;
import java.util.List;

/** One wine of an explore result shown in full, with the prices and reviews loaded for the list. */
public class ExploreShowDetail extends ChapterContentItemBase {
    public Vintage vintage;
    public LongSparseArray<PriceAvailabilityResponse.Price> priceMap;
    public Currency currency;
    public String url;
    public int recordsMatched;
    public LongSparseArray<ReviewBackend> reviewMap;
    public List<Long> failedReviews;
    public boolean showAll;

    public ExploreShowDetail() {
        this.type = Adventure.ItemType.EXPLORE_SHOW_DETAIL;
    }
}
