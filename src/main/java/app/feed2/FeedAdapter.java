package app.feed2;

import androidx.fragment.app.FragmentActivity;

import app.dispatch3.AdapterCallback;
import app.feed.ActivityFeedAdapter;

import com.google.android.exoplayer2.ExoPlayer;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import loader.FeedLoader;

/**
 * The home feed: a header row, then the onboarding or register-now row when shown, then the
 * activities. {@link #sections} tracks which of those optional rows are listed; callers lock on
 * the adapter while they read or change it.
 */
public class FeedAdapter extends ActivityFeedAdapter {

    public enum Section {
        ONBOARDING,
        REGISTER_NOW
    }

    public final FeedHost host;
    public final boolean isPremium;
    public final List<Section> sections = new ArrayList<>();

    /** How far the For-you feed (ForYouFragment) has loaded; a refresh resets all three. */
    public static final class SectionState {
        public boolean loaded;
        public boolean requested;
    }

    public final SectionState topSection = new SectionState();
    public final SectionState middleSection = new SectionState();
    public final SectionState bottomSection = new SectionState();
    /** Ids of the items already listed, so a later page does not add them twice. */
    public final Set<Long> seenIds = new HashSet<>();
    /** Items loaded but not listed yet. */
    public final List<ActivityItem> pendingItems = new ArrayList<>();
    /** The player of the feed's video row, if one is playing. */
    public ExoPlayer playbackHelper;
    public AdapterCallback personalization;
    public FeedLoader feedLoader = new FeedLoader();

    public FeedAdapter(FeedHost host, FragmentActivity activity, boolean isPremium) {
        super(null, activity, false);
        this.host = host;
        this.isPremium = isPremium;
    }

    @Override
    protected boolean showsPremium() {
        return isPremium;
    }

    public synchronized void addItem(ActivityItem item) {
        getItems().add(item);
        track(item);
    }

    /** Appends a page; items already listed (the same page loaded twice) are not added again. */
    public synchronized void addItems(List<ActivityItem> items) {
        for (ActivityItem item : items) {
            if (item.id == null || !seenIds.contains(item.id)) {
                addItem(item);
            }
        }
    }

    public synchronized void insertItem(int index, ActivityItem item) {
        getItems().add(Math.min(index, getItems().size()), item);
        track(item);
    }

    /** The item at this position, or null past the end. */
    public ActivityItem getItemAt(int position) {
        List<ActivityItem> items = getItems();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public synchronized void clearItems() {
        getItems().clear();
        sections.clear();
        seenIds.clear();
    }

    /** Redraws the rows about this vintage, after it changed locally. */
    public void applyVintageId(Long vintageId) {
        List<ActivityItem> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i).getObject();
            if (object instanceof UserVintageBackend) {
                UserVintageBackend userVintage = (UserVintageBackend) object;
                if (userVintage.vintage != null && vintageId.equals(userVintage.vintage.getId())) {
                    notifyItemChanged(i);
                }
            }
        }
    }

    /** Redraws the rows whose subject is this user, after the user changed locally. */
    public void applyUserId(Long userId) {
        List<ActivityItem> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            if (userId.equals(items.get(i).subject_id)) {
                notifyItemChanged(i);
            }
        }
    }

    private void track(ActivityItem item) {
        if (item.id != null) {
            seenIds.add(item.id);
        }
        if (ActivityObjectType.onboarding.equals(item.object_type)) {
            sections.add(Section.ONBOARDING);
        } else if (ActivityObjectType.registerNow.equals(item.object_type)) {
            sections.add(Section.REGISTER_NOW);
        }
    }
}
