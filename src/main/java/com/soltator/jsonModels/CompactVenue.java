/*
 * Models a venue search result: an id and name, a location, and a list of categories, each flagged
 * primary or not.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/** A place as the venue search lists it. */
public class CompactVenue implements Serializable {

    public String id;
    public String name;
    public Location location;
    public List<Category> categories;

    public static class Location implements Serializable {
        /**
         * Boxed, so a missing coordinate stays null instead of reading as 0.
         */
        public Double lat;
        public Double lng;
        public String address;
        public String country;
    }

    public static class Category implements Serializable {
        public String name;
        /**
         * Reads false when the key is absent.
         */
        public boolean primary;
    }
}
