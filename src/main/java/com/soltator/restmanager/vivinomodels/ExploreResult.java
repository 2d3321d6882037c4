/*
 * One explore search response: the matched vintages with prices, the total match count, the market
 * and the result facets.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.restmanager.jsonModels.MarketBackend;
import java.io.Serializable;
import java.util.List;

public class ExploreResult implements Serializable {

    public List<MatchBackend> matches;
    public int records_matched;
    public MarketBackend market;
    public Facets facets;
}
