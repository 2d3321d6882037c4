package com.soltator.databasemanager.othermodels;

/**
 * Who may see a user's profile; the names are the values the backend sends.
 */
public enum UserVisibility {
    all,
    authorized,
    none
}
