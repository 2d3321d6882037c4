package com.soltator.databasemanager.othermodels;

/**
 * Where a shown price comes from; the names are the values the backend sends.
 */
public enum PriceAvailabilityType {
    market,
    user,
    vc,
    ppc,
    xdo
}
