/*
 * Enum with a single constant, VC, matched by its exact name.
 */
package com.soltator.restmanager.jsonModels;

public enum TopListFilter {
    VC;
}
