package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class Facets implements Serializable {

    public List<Object> wine_origin_countries;
    public List<Object> grape_ids;
    public List<Object> wine_style_ids;
    public List<Object> region_ids;
    public List<Object> wine_years;
    public List<Object> food_ids;
    public List<Object> merchant_ids;
    public List<Object> bottle_size_ids;
}
