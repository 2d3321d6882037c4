package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

/**
 * Introductory text at the top of an article or chapter.
 */
public class Preface extends ChapterContentItemBase {
    public final String text;

    public Preface(String text) {
        this.type = Adventure.ItemType.PREFACE;
        this.text = text;
    }
}
