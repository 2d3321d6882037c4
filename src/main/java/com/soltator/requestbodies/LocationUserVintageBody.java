package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Place;

import java.io.Serializable;

/** The place where a user vintage was scanned; null removes it. */
public class LocationUserVintageBody implements Serializable {

    public Place place;

    public LocationUserVintageBody(Place place) {
        this.place = place;
    }
}
