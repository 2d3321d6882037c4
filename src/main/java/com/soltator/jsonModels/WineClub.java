package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WineClub implements Serializable {

    public Long id;
    public String description;
    public String excerpt;
    public WineImageBackend image;
    public List<WineClubOptions> options;
    /** The states the club ships to: code to display name. */
    public Map<String, String> states;
}
