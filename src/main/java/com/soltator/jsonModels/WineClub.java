package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;

import java.io.Serializable;
import java.util.List;

public class WineClub implements Serializable {

    public Long id;
    public String description;
    public String excerpt;
    public WineImageBackend image;
    public List<WineClubOptions> options;
    public List<String> states;
}
