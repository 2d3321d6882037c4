package com.soltator.databasemanager.othermodels;

/**
 * What a user did in an activity-feed item.
 */
public enum ActivityVerb {
    reviewed,
    recommended
}
