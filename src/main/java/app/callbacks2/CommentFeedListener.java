/*
 * Single-method interface that is handed a CommentFeedActivity to set up its comment feed.
 */
package app.callbacks2;

import com.soltator.activities.CommentFeedActivity;

public interface CommentFeedListener {
    void setupCommentFeed(CommentFeedActivity paramCommentFeedActivity);
}
