package com.soltator.models;

import java.util.List;
import java.util.Map;

/**
 * The lists of popular categories a market's home offers (variant B). Grapes and pairings map
 * their id to the colour (hex) of their chip.
 */
public class PopularCategoryLongVariant {
    public int bestOffer;
    public List<Integer> wineTypeIds;
    public List<String> countries;
    public Map<String, String> grapes;
    public List<Long> wineStyleIds;
    public List<Long> regionIds;
    public Map<String, String> pairings;
}
