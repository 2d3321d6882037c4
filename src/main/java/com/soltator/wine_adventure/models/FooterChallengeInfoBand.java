package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.databasemanager.othermodels.Chapter;

/**
 * Foot of an adventure chapter: how many of its challenges the user has completed.
 */
public class FooterChallengeInfoBand extends ChapterContentItemBase {
    public final long adventureId;
    public final int chapterNumber;
    public final Chapter chapter;

    public FooterChallengeInfoBand(long adventureId, int chapterNumber, Chapter chapter) {
        this.type = Adventure.ItemType.FOOTER_CHALLENGE_INFO;
        this.adventureId = adventureId;
        this.chapterNumber = chapterNumber;
        this.chapter = chapter;
    }
}
