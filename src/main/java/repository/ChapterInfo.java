package repository;

import app.analytics.AnalyticsTracker;
import app.market.TimeListener;

/** The chapter a list of wines sits in; opening one of its wines is reported for that chapter. */
public final class ChapterInfo implements TimeListener {
    public final long adventureId;
    public final long chapterId;

    public ChapterInfo(long adventureId, long chapterId) {
        this.adventureId = adventureId;
        this.chapterId = chapterId;
    }

    /** The lists pass the id of the vintage that was opened. */
    @Override
    public void onTick(long vintageId) {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION,
                "action", "open_wine", "adventure_id", adventureId, "chapter_id", chapterId, "vintage_id", vintageId);
    }
}
