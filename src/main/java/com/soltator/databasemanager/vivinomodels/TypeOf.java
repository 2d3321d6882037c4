package com.soltator.databasemanager.vivinomodels;

/**
 * Whether a preference was stated by the user or inferred from ratings.
 */
public enum TypeOf {
    DECLARED,
    INFERRED
}
