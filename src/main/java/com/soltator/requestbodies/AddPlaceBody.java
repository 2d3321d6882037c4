package com.soltator.requestbodies;

import java.io.Serializable;

/** A place the user adds: a physical location (with its address) or an online shop. */
public class AddPlaceBody implements Serializable {

    public String name;
    public String category;
    public Double lat;
    public Double lng;
    public String website;
    /** Street address; locations only. */
    public String address;
    /** Two-letter country of a location. */
    public String country_code;
    public boolean online;
    public String external_reference_type;
    public String external_reference_id;

    /** What kind of place is added: a physical location or an online shop. */
    public enum Type {
        location,
        onlineshop
    }

    public static AddPlaceBody newLocation(Double lat, Double lng, String category, String address, String countryCode,
            String website, String name) {
        AddPlaceBody body = place(lat, lng, category, website, name);
        body.address = address;
        body.country_code = countryCode;
        return body;
    }

    public static AddPlaceBody newOnlineShop(Double lat, Double lng, String category, String website, String name) {
        AddPlaceBody body = place(lat, lng, category, website, name);
        body.online = true;
        return body;
    }

    private static AddPlaceBody place(Double lat, Double lng, String category, String website, String name) {
        AddPlaceBody body = new AddPlaceBody();
        body.lat = lat;
        body.lng = lng;
        body.category = category;
        body.website = website;
        body.name = name;
        return body;
    }
}
