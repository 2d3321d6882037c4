/*
 * Swipe listener attached to one comment row. Only opening the swipe does anything: it sends a
 * content-report analytics event naming the swipe action, the comment entity and this comment's
 * id.
 */
package app.feed;

import com.daimajia.swipe.SwipeLayout;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.analytics.AnalyticsTracker;

public final class CommentSwipeListener implements SwipeLayout.k_2 {
    /**
     * The comment bound to the row when this listener was created.
     */
    public final CommentBasic comment;

    public CommentSwipeListener(CommentBasic comment) {
        this.comment = comment;
    }

    @Override
    public final void a() {}

    @Override
    public final void b() {}

    @Override
    public final void c() {}

    @Override
    public final void d() {}

    @Override
    public final void onClose() {}

    @Override
    public final void onOpen() {
        // The arguments after the event are passed as alternating names and values: Action, Entity
        // and ID.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.APP_CONTENT_REPORT,
                "Action", "Swipe", "Entity", UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", comment.id);
    }
}
