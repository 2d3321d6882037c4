/*
 * A pickup point: its location and its hours, kept as free text.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class PickupLocation implements Serializable {

    public Location location;
    public String hours;
}
