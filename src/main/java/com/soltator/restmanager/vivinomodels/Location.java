/*
 * Holds a latitude and longitude pair that the constructor sets and the getters read. The fields
 * are public, so they can still be changed later.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

/** A point on the map. */
public class Location implements Serializable {

    public double latitude;
    public double longitude;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
