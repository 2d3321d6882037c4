package com.soltator.databasemanager.othermodels;

/**
 * Kind of cellar change.
 */
public enum CellarHistoryType {
    add,
    consume
}
