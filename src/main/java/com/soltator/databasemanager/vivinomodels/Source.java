package com.soltator.databasemanager.vivinomodels;

/**
 * What an inferred preference was learnt from: the user's ratings, label scans or wine look-ups.
 */
public enum Source {
    RATINGS,
    SCANS,
    LOOKUPS
}
