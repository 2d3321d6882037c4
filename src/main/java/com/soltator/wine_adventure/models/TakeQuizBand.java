/*
 * List item tagged TAKE_QUIZ; its three fields are final and set only in the constructor.
 */
package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.databasemanager.othermodels.Challenge;

/**
 * Button that starts the quiz of a chapter's challenge.
 */
public class TakeQuizBand extends ChapterContentItemBase {
    public final long adventureId;
    /**
     * Unlike the header, footer and hint bands, this keeps the chapter's id, not its number or
     * Chapter object.
     */
    public final long chapterId;
    public final Challenge challenge;

    public TakeQuizBand(long adventureId, long chapterId, Challenge challenge) {
        this.type = Adventure.ItemType.TAKE_QUIZ;
        this.adventureId = adventureId;
        this.chapterId = chapterId;
        this.challenge = challenge;
    }
}
