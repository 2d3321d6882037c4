package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

import java.util.ArrayList;
import java.util.List;

/** Images of an article shown one at a time (their URLs). */
public class Slideshow extends ChapterContentItemBase {
    public List<String> images = new ArrayList<>();

    public Slideshow() {
        this.type = Adventure.ItemType.SLIDESHOW;
    }
}
