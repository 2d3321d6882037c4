/*
 * Supplies style tab titles and subtitles, including the ACHIEVEMENTS tab. It also holds the
 * database check that TasteTabsAdapter.loadTabs uses to decide whether that tab appears.
 */
package adapters;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import database.DatabaseHelper;
import app.market.WinePreferenceQueries;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;

public final class StyleTabsAdapter extends TasteTabsAdapter {
	public final Context context;

	public StyleTabsAdapter(FragmentActivity fa) {
		super(fa, ObjectTypeId.STYLE);

		context = fa.getBaseContext();
	}

	/**
	 * Counts the current user's style rows where the linked ranking's CURRENT_RANK is 10 or less,
	 * or LEVEL_ID is 4. The LEFT JOIN keeps rows with no ranking, which can then match only
	 * through LEVEL_ID. The query runs synchronously on the caller's thread, and any count above 0
	 * gives true.
	 */
	public static boolean hasRankedStyles() {
		long userId = CoreApplication.getCurrentUserId();

		String sql = "SELECT count(*) " +
				"FROM USER_WINE_STYLE UWS " +
				"JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID " +
				"LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id " +
				"WHERE (R.CURRENT_RANK <= 10 OR UWS.LEVEL_ID = 4) AND UWS.USER_ID = " + userId;

		return DatabaseUtils.longForQuery(DatabaseHelper.getInstance().database, sql, null) > 0;
	}

	@Override
	public String getTabTitle(Tab tab) {
		String result;

		switch (tab) {
			// Default falls to the achievements title for any unlisted tab.
			default:
			case ACHIEVEMENTS:
				result = context.getString(R.string.your_achievements);
				break;

			case TRIED:
				result = context.getString(R.string.styles_you_tried);
				break;

			case LIKE:
				result = context.getString(R.string.styles_you_like);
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
			case ACHIEVEMENTS:
				result = context.getString(R.string.your_achievements_sub);
				break;

			case TRIED:
				// Queries the current user's style rating counts on each call; the pair's first
				// and second values fill the format string in order.
				counts = WinePreferenceQueries.countStyleRatings(CoreApplication.getCurrentUserId());
				result = context.getString(R.string.styles_you_tried_sub, counts.first, counts.second);
				break;

			case LIKE:
				result = context.getString(R.string.you_like_sub);
				break;

			case DISLIKE:
				result = context.getString(R.string.styles_not_for_you_sub);
				break;
		}

		return result;
	}
}
