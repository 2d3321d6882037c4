package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

import java.util.ArrayList;
import java.util.List;

/** A grid of image banners in an article; a banner with a link opens it. */
public class BannerGrid extends ChapterContentItemBase {
    public static class Banner {
        public String title;
        public String image;
        public String link;
    }

    public List<Banner> banners = new ArrayList<>();

    public BannerGrid() {
        this.type = Adventure.ItemType.BANNER_GRID;
    }
}
