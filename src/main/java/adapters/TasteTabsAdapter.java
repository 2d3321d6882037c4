/*
 * Backs a ViewPager2 whose pages are a changeable list of Tab values. loadTabs fills the list, and
 * createFragment turns the tab at a position into a fragment with its arguments. Subclasses supply
 * the titles. The list starts empty, so loadTabs must run and the pager be notified before any
 * page shows. Every read and write of the list holds this adapter's monitor.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.defaults.UserHelper;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.fragments.AchievementsFragment;
import com.soltator.elbevik.fragments.DislikeFragment;
import com.soltator.elbevik.fragments.LikeFragment;
import com.soltator.elbevik.fragments.TriedFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class TasteTabsAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
	/**
	 * Filled by loadTabs in a fixed order, ACHIEVEMENTS if present and then TRIED, LIKE and
	 * DISLIKE; page positions index into it.
	 */
	public final ArrayList<Tab> tabs = new ArrayList<>(4);
	public final ObjectTypeId objectType;

	public enum Tab {
		ACHIEVEMENTS,
		TRIED,
		LIKE,
		DISLIKE
	}

	public abstract String getTabTitle(Tab tab);

	public abstract String getTabSubtitle(Tab tab);

	public TasteTabsAdapter(FragmentActivity fa, ObjectTypeId oti) {
		super(fa);

		objectType = oti;
	}

	@Override
	public final synchronized int getItemCount() {
		// The method is already synchronized, so this block re-enters the same monitor.
		synchronized (this) {
			return tabs.size();
		}
	}

	@Override
	public final Fragment createFragment(int position) {
		Tab tab;

		// Only the lookup holds the lock; building the fragment happens outside it.
		synchronized (this) {
			tab = tabs.get(position);
		}

		Fragment result;
		long userId;
		Bundle args = new Bundle();

		switch (tab) {
			case ACHIEVEMENTS:
				String countryCode = null;

				// Country code stays null when no current user is loaded.
				if (UserHelper.loadCurrentUser() != null)
					countryCode = UserHelper.loadCurrentUser().getAddress().country;

				userId = CoreApplication.getCurrentUserId();

				// ACHIEVEMENTS always passes STYLE, whatever objectType this adapter was built
				// with.
				args.putSerializable("object_type_id", ObjectTypeId.STYLE);
				args.putSerializable("country_code", countryCode);
				args.putLong("arg_user_id", userId);
				result = new AchievementsFragment();
				break;

			case TRIED:
				userId = CoreApplication.getCurrentUserId();

				args.putSerializable("object_type_id", objectType);
				args.putLong("arg_user_id", userId);
				result = new TriedFragment();
				break;

			case LIKE:
				// LIKE and DISLIKE pass only the object type, with no user id.
				args.putSerializable("object_type_id", objectType);
				result = new LikeFragment();
				break;

			default:
			case DISLIKE:
				args.putSerializable("object_type_id", objectType);
				result = new DislikeFragment();
				break;
		}

		result.setArguments(args);

		return result;
	}

	@Override
	public final void onBindViewHolder(androidx.viewpager2.adapter.FragmentViewHolder holder, int position, List<Object> payloads) {
		super.onBindViewHolder(holder, position, payloads);

		holder.getItemId();
	}

	/**
	 * Returns the first matching position, or -1 if the tab is not loaded. A null tab throws,
	 * because equals is called on it.
	 */
	public final int indexOfTab(Tab tab) {
		int result = -1;

		synchronized (this) {
			for (int i = 0; i < tabs.size(); i++) {
				if (tab.equals(tabs.get(i))) {
					result = i;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Fixed English labels per tab. An out-of-range position is caught, and "" is returned.
	 */
	public final String getTabName(int position) {
		String result = "";

		synchronized (this) {
			try {
				switch (tabs.get(position)) {
					case LIKE:
						result = "Liked";
						break;

					case TRIED:
						result = "Tried";
						break;

					case DISLIKE:
						result = "Disliked";
						break;

					case ACHIEVEMENTS:
						result = "Achievements";
						break;
				}
			} catch (Exception ignored) {
			}
		}

		return result;
	}

	public final void loadTabs() {
		synchronized (this) {
			tabs.clear();

			// Uses the style ranking check for every subclass, so grape and region pagers also get
			// the achievements tab when the user has ranked styles. The database query runs while
			// the lock is held.
			if (StyleTabsAdapter.hasRankedStyles())
				tabs.add(Tab.ACHIEVEMENTS);

			tabs.add(Tab.TRIED);
			tabs.add(Tab.LIKE);
			tabs.add(Tab.DISLIKE);
		}
	}
}
