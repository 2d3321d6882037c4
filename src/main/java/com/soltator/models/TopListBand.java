package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

/** A band showing a top list in an article. */
public class TopListBand extends ChapterContentItemBase {
    public long topListId;

    public TopListBand() {
        this.type = Adventure.ItemType.TOP_LIST_BAND;
    }
}
