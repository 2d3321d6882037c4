package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.databasemanager.vivinomodels.Winery;

/**
 * Header of a winery's sponsored page: the winery's image, name and region.
 */
public class WinerySponsorHeaderBand extends ChapterContentItemBase {
    public final Winery winery;

    public WinerySponsorHeaderBand(Winery winery) {
        this.type = Adventure.ItemType.WINERY_SPONSOR_HEADER;
        this.winery = winery;
    }
}
