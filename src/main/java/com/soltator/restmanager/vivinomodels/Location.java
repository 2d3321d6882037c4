package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Location implements Serializable {

    public String latitude;
    public String longitude;
    public String getLatitude() {
        return latitude;
    }
    public String getLongitude() {
        return longitude;
    }
}
