/*
 * List item tagged NEXT_CHALLENGE_HINT holding the adventure id, the current chapter and its
 * number, all final and set once in the constructor.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.databasemanager.othermodels.Chapter;

/**
 * Points from the chapter shown to the next chapter of the adventure.
 */
public class NextChallengeHintBand extends ChapterContentItemBase {
    public final long adventureId;
    public final int currentChapterNumber;
    public final Chapter currentChapter;

    public NextChallengeHintBand(long adventureId, int currentChapterNumber, Chapter currentChapter) {
        // Every band in this package sets its own tag into the inherited type field this way.
        this.type = Adventure.ItemType.NEXT_CHALLENGE_HINT;
        this.adventureId = adventureId;
        this.currentChapterNumber = currentChapterNumber;
        this.currentChapter = currentChapter;
    }
}
