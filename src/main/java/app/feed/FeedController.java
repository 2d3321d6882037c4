package app.feed;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drives a feed of user vintages inside an activity. Opened from the notification centre, the
 * wine pages it opens report that as their source.
 */
public class FeedController {
    /** View type of a user-vintage row. */
    public static final int VIEW_TYPE = 1;

    public final FragmentActivity context;
    public final boolean fromNotificationCenter;

    public FeedController(FragmentActivity context, boolean fromNotificationCenter) {
        this.context = context;
        this.fromNotificationCenter = fromNotificationCenter;
    }

    /** A user-vintage row; its thumbnail is the shared element of the transition to the wine page. */
    public static class FeedHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;

        public FeedHolder(View itemView, ImageView thumbnailView) {
            super(itemView);
            this.thumbnailView = thumbnailView;
        }
    }
}
