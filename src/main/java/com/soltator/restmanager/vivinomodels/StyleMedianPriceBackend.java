/*
 * Holds one median value, a primitive double that stays 0 when the key is absent.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class StyleMedianPriceBackend implements Serializable {

    public double median;
}
