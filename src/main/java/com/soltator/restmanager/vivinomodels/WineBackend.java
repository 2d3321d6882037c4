package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.LightWinery;
import java.io.Serializable;
import java.util.List;

public class WineBackend extends Wine implements Serializable {

    public WineryBackend winery;
    public RegionBackend region;
    public VintageStatistics statistics;
    public WineImageBackend image;
    public List<Grape> grapes;
    public VintageBackend best_vintage;
    public LightWinery light_winery;
    public List<VintageBackend> vintages;
    public List<FoodBackend> foods;
}
