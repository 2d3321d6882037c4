/*
 * A whole-number span given by its minimum and maximum values.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Range implements Serializable {

    public int minimum;
    public int maximum;
}
