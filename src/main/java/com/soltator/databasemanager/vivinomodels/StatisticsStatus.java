package com.soltator.databasemanager.vivinomodels;

/**
 * Whether rating statistics rest on enough ratings to be shown on their own.
 */
public enum StatisticsStatus {
    NORMAL,
    BELOW_THRESHOLD
}
