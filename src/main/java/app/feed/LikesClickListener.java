/*
 * Handles taps on the names in the likes sentence, deciding by the tapped view's String tag. The
 * tag "others" opens LikesActivity for the adapter's activity item. Any other non-empty tag except
 * "0" is parsed as a user id, and that user's profile opens.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.callbacks5.ViewClickListener;

public final class LikesClickListener implements ViewClickListener {
    public final LikesFeedAdapter adapter;

    public LikesClickListener(LikesFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // A non-String tag throws ClassCastException. A null tag fails both checks below, so the
        // tap does nothing.
        final String tag = (String) v.getTag();
        final boolean itemClicked = "others".equals(tag);
        final Context context = adapter.context;
        if (itemClicked) {
            final long activityItemId = adapter.activityItem.id;
            final Intent likesIntent = new Intent();
            // The target is named by a class string, so a missing activity only fails at runtime
            // when startActivity is called.
            likesIntent.setClassName(context, "com.soltator.activities.LikesActivity");
            likesIntent.putExtra("activity_id", activityItemId);
            context.startActivity(likesIntent);
        } else if (!TextUtils.isEmpty(tag) && !"0".equals(tag)) {
            // Long.parseLong throws NumberFormatException for a tag that isn't a number.
            ActivityActions.openUserProfile(context, Long.parseLong(tag));
        }
    }
}
