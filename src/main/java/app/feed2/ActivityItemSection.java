/*
 * Builds a sectioned list adapter for a single activity item: a main section chosen by the item's
 * object_type, then a likes section, then a comments section. Each section is added through
 * addSection in that order, so the rows appear as main, likes, comments. The item is handed to
 * every section, and the main section also holds it as its only entry.
 */
package app.feed2;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.views.PicassoHelper;

import adapters.ListBindAdapter;
import app.dispatch.DelegatingCallback;
import app.feed.ActivityActions;
import app.feed.CommentFeedAdapter;
import app.feed.LikesFeedAdapter;
import app.feed.StoryFeedAdapter;
import app.feed.TopStoriesAdapter;
import app.feed.UserVintageFeedAdapter;
import app.feed.WebContentHandler;
import app.useranalysis.DisplayFormat;

public final class ActivityItemSection extends ListBindAdapter {

    public final ActivityActions mainSection;
    public final LikesFeedAdapter headerSection;
    /** The likes section; the same as headerSection. */
    public final LikesFeedAdapter adapter;
    public final CommentFeedAdapter footerSection;

    public ActivityItemSection(final FragmentActivity fragmentActivity,
                               final ActivityItem item,
                               final DelegatingCallback delegatingCallback,
                               CommentFeedAdapter.CommentCallbacks commentCallbacks,
                               boolean followingUserIdsContains,
                               boolean isPremiumUser) {

        // Every main section that accepts a format gets FULL.
        final DisplayFormat displayFormat = DisplayFormat.FULL;
        // One DefaultItem instance, handed only to the user_vintage and story sections.
        DefaultItem defaultItem = new DefaultItem();

        switch (item.object_type) {
            case user_vintage:
                mainSection = new UserVintageFeedAdapter(this, fragmentActivity, displayFormat, isPremiumUser);
                ((UserVintageFeedAdapter) mainSection).showActions = followingUserIdsContains;
                ((UserVintageFeedAdapter) mainSection).defaultItem = defaultItem;
                break;
            case story:
                // The activity is cast to BlurCallback, so for story items it must implement that
                // interface or a ClassCastException is thrown here.
                mainSection = new StoryFeedAdapter(this, fragmentActivity, (PicassoHelper.BlurCallback) fragmentActivity, displayFormat, isPremiumUser);
                ((StoryFeedAdapter) mainSection).defaultItem = defaultItem;
                break;
            case topStories:
                mainSection = new TopStoriesAdapter(this, fragmentActivity, isPremiumUser);
                break;
            case web_content:
                mainSection = new WebContentHandler(fragmentActivity, this);
                break;
            // Unknown types only log a warning, leaving the item with likes and comments sections
            // and no main section.
            default:
                Log.w("q", "Unhandled type...: " + item.object_type);
                mainSection = null;
                break;
        }

        // The main section shows the item with title and footer, and uses the shared callback for
        // its actions.
        if (mainSection != null) {
            mainSection.visible = true;
            mainSection.callback = delegatingCallback;
            mainSection.showTitle = true;
            mainSection.showFooter = true;
            mainSection.items.add(item);
            addSection(mainSection);
        }

        // Added after the main section, so the likes rows come between the item and its comments.
        headerSection = new LikesFeedAdapter(this, fragmentActivity, item);
        adapter = headerSection;
        addSection(headerSection);

        // Added last so comments come after likes; unlike the likes section, it is made visible
        // here explicitly.
        footerSection = new CommentFeedAdapter(this, fragmentActivity, item, commentCallbacks, isPremiumUser);
        footerSection.visible = true;
        addSection(footerSection);
    }
}
