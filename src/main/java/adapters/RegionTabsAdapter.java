/*
 * Supplies the region-specific title and subtitle for each taste tab. The base adapter decides
 * which tabs exist and which fragment each one shows.
 */
package adapters;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.market.WinePreferenceQueries;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;

public final class RegionTabsAdapter extends TasteTabsAdapter {
	public final Context context;

	public RegionTabsAdapter(FragmentActivity fa) {
		super(fa, ObjectTypeId.REGION);

		context = fa.getBaseContext();
	}

	@Override
	public String getTabTitle(Tab tab) {
		String result;

		switch (tab) {
			// Default shares the TRIED branch, so an unlisted tab such as ACHIEVEMENTS gets the
			// tried title.
			default:
			case TRIED:
				result = context.getString(R.string.regions_you_tried);
				break;

			case LIKE:
				result = context.getString(R.string.regions_you_like);
				break;

			case DISLIKE:
				result = context.getString(R.string.not_for_you);
				break;
		}

		return result;
	}

	@Override
	public String getTabSubtitle(Tab tab) {
		String result;
		Pair counts;

		switch (tab) {
			default:
			case TRIED:
				// Queries the current user's region rating counts on every call; the pair's first
				// and second values fill the format string in order.
				counts = WinePreferenceQueries.countRegionRatings(CoreApplication.getCurrentUserId());
				result = context.getString(R.string.regions_you_tried_sub, counts.first, counts.second);
				break;

			case LIKE:
				result = context.getString(R.string.you_like_sub);
				break;

			case DISLIKE:
				result = context.getString(R.string.regions_not_for_you_sub);
				break;
		}

		return result;
	}
}
