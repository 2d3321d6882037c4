package com.soltator.databasemanager.othermodels;

/**
 * State of a follow request.
 */
public enum RequestStatusType {
    none,
    pending,
    ignored
}
