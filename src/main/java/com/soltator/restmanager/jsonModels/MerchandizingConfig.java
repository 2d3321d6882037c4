package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.Location;
import java.io.Serializable;

public class MerchandizingConfig implements Serializable {

    public String location;
    public static class Location implements Serializable {
    }
    public static class Section implements Serializable {
    }
}
