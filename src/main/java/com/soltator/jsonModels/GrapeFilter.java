/*
 * Names two grape filter modes: blend inclusive and varietal.
 */
package com.soltator.jsonModels;

public enum GrapeFilter {
    BLEND_INCLUSIVE,
    VARIETAL;
}
