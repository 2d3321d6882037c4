package com.soltator.models;

/** The single popular wine type, grape, country and region a market's home offers (variant A). */
public class PopularCategoryShortVariant {
    public int bestOffer;
    public int wineTypeId;
    public long grapeId;
    public String grapeColorHex;
    public String countryCode;
    public long regionId;
}
