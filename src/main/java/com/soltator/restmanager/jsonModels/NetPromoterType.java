/*
 * Enum with two values, rated and refused, matched by their exact lowercase names.
 */
package com.soltator.restmanager.jsonModels;

public enum NetPromoterType {
    rated,
    refused
}
