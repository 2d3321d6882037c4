package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.PlaceBackend;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UserVintageBackend extends UserVintage implements Serializable {

    public ReviewBackend review;
    public VintageBackend vintage;
    public LabelScanBackend label_scan;
    public WineImageBackend image;
    public PriceBackend price;
    public PlaceBackend scan_location;
    public CorrectionsBackend corrections;
    public Long label_id;
    public Date updated_at;
    public Date deleted_at;
    public DrinkingWindow drinking_window;
    /**
     * Whose wine it is, as a feed entry sends it (ActivityItem reads it: UserVintageUnifiedBackend
     * keeps its own "user", so Gson is not to read this one).
     */
    public transient UserBackend user;
}
