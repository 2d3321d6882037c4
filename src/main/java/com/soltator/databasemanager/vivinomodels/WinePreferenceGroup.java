/*
 * Lists five wine preference groupings, with NONE as the final constant.
 */
package com.soltator.databasemanager.vivinomodels;

public enum WinePreferenceGroup {
    UNINTERESTED,
    INTERESTED,
    WINE_TYPES,
    PRICE_PREFERENCES,
    NONE;
}
