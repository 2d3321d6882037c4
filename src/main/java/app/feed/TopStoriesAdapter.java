/*
 * Binds the feed row that holds a horizontal list of top stories. On first bind, countNewStories
 * compares each story's first activity item with the last-viewed time in preferences. The result
 * is kept in newCount, and the current time is then stored as the new last-viewed time. Each bind
 * builds a fresh TrackedRecyclerAdapter whose layout per story depends on the story type. Touching
 * the list, through either the item-touch interceptor or TopStoryTouchListener, resets newCount to
 * zero and refreshes the badge.
 */
package app.feed;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.helpers.CartIconHelper;
import com.soltator.jsonModels.TopStory;

import java.util.List;

import app.feed2.StableMultiAdapter;
import app.feed2.TrackedRecyclerAdapter;
import app.api.AnalyticsTracker;
import app.api.ServiceLocator;
import app.api.TrackerProvider;
import app.feed.topstory.CrazyTopStoryViewHolder;
import app.feed.topstory.GenericTopStoryViewHolder;
import app.feed.topstory.SameTopStoryViewHolder;
import adapters.BaseAdapter2;

public final class TopStoriesAdapter extends ActivityActions {
	/**
	 * Null until the first bind computes it; after that it is only ever set to zero, by touches on
	 * the list.
	 */
	public Integer newCount;
	public final AnalyticsTracker dataSource;
	public final boolean showActions;

	public TopStoriesAdapter(
			BaseAdapter2 adapter,
			FragmentActivity activity,
			boolean showActions
	) {
		super(activity, adapter);
		dataSource = ServiceLocator.get(activity, TrackerProvider.class).tracker();
		this.showActions = showActions;
	}

	@Override
	public final ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, View view) {
		return null;
	}

	// Counts stories created since the section was last viewed; all of them if it never was.
	public static int countNewStories(List<TopStory> stories) {
		SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
		long lastViewed = prefs.getLong("pref_viewed_friends_section", 0);
		int newCount = 0;
		// With no stored time (0), every story counts as new. For example, a stored time of 1000
		// and first items created at 900 and 1500 give 1.
		if (lastViewed > 0) {
			for (TopStory story : stories) {
				if (story.activityItems.get(0).getCreated_at().getTime() > lastViewed) {
					newCount++;
				}
			}
		} else {
			newCount = stories.size();
		}
		return newCount;
	}

	public static final class TopStoriesViewHolder extends ActivityFeedViewHolder {
		public final RecyclerView topStories;
		RecyclerView.OnItemTouchListener itemTouchListener;

		public TopStoriesViewHolder(View view) {
			super(view);
			topStories = view.findViewById(R.id.top_stories);
			TextView badge = view.findViewById(R.id.badge);
			CardView cardView = view.findViewById(R.id.card_view);
		}
	}

	public final void bindTopStories(TopStoriesViewHolder holder, int position) {
		final List<TopStory> stories = (List)getItem(position).getObject();
		// Computing the count before writing the current time means this adapter shows the earlier
		// count, while later adapters compare against this moment.
		if (newCount == null) {
			newCount = countNewStories(stories);
			CoreApplication.instance.getWineListPreferences().edit()
					.putLong("pref_viewed_friends_section", System.currentTimeMillis()).apply();
		}
		stories.size();

		// The badge on the row is refreshed from newCount on every bind, so it reflects any
		// earlier reset.
		CartIconHelper.update(newCount, holder.itemView, false);

		final StableMultiAdapter storyAdapter = new TrackedRecyclerAdapter(dataSource, activity, showActions);
		for (TopStory story : stories) {
			// RATED_SAME_WINE and CRAZY stories get their own layouts; every other type uses the
			// generic layout.
			switch (story.type) {
				case RATED_SAME_WINE:
					storyAdapter.addItem(SameTopStoryViewHolder.layoutId, story);
					break;
				case CRAZY:
					storyAdapter.addItem(CrazyTopStoryViewHolder.LAYOUT, story);
					break;
				default:
					storyAdapter.addItem(GenericTopStoryViewHolder.LAYOUT, story);
					break;
			}
		}

		RecyclerView.SimpleOnItemTouchListener onItemTouchListeners = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Any touch on the stories list clears the new-stories count
				TopStoriesAdapter.this.newCount = 0;
				CartIconHelper.update(TopStoriesAdapter.this.newCount, holder.itemView, false);

                return false;
            }
        };
		// A recycled holder still carries the listener from its previous bind; removing it first
		// keeps listeners from piling up on the same list.
		if (holder.itemTouchListener != null) {
			holder.topStories.removeOnItemTouchListener(holder.itemTouchListener);
		}
		holder.itemTouchListener = onItemTouchListeners;
		holder.topStories.addOnItemTouchListener(onItemTouchListeners);
		holder.topStories.setAdapter(storyAdapter);
	}

	@Override
	public final TopStoriesViewHolder onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_top_story, parent, false);
		TopStoriesViewHolder holder = new TopStoriesViewHolder(view);
		// Set once per created holder, unlike the item-touch listener, which is replaced on each
		// bind.
		holder.topStories.setOnTouchListener(new TopStoryTouchListener(this, holder));
		return holder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindTopStories((TopStoriesViewHolder) holder, position);
	}

	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
		return onCreateViewHolder(parent);
	}

	@Override
	public final void onBindViewHolder(ActivityFeedViewHolder baseHolder, int position) {
		bindTopStories((TopStoriesViewHolder) baseHolder, position);
	}
}
