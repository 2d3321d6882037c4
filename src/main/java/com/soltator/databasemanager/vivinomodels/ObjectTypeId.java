package com.soltator.databasemanager.vivinomodels;

/**
 * Kind of object a wine preference is about, stored by constant name.
 */
public enum ObjectTypeId {
    STYLE,
    REGION,
    GRAPE
}
