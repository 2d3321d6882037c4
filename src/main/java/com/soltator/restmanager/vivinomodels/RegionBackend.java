package com.soltator.restmanager.vivinomodels;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import java.io.Serializable;
import java.util.List;

public class RegionBackend extends Region implements Serializable {

    public WineImageBackend background_image;
    public Object statistics;
    public List<Grape> grapes;
    @SerializedName("parent_regions")
    public List<RegionBackend> parentRegions;
    @SerializedName("sub_regions")
    public List<RegionBackend> subRegions;
}
