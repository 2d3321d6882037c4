/*
 * Wraps the list of pickup locations under a single "locations" key.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.ArrayList;

public class PickupLocations implements Serializable {
    public ArrayList<PickupLocation> locations;
}
