/*
 * Configures a rated-wines list screen on top of BaseWineListActivity. onCreate runs the base
 * setup, then sets the list fragment's adapter action type and title. The overrides supply the
 * list type, scan source, SQL fragments, screen name and empty-state resources.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.helpers.ScanSource;

import java.util.ArrayList;

import soltator.web.app.R;
import collections.CollectionListType;

public class RatingListActivity extends BaseWineListActivity {
	public static final int DEFAULT_RATING_INDEX = 0;

	public RatingListActivity() {
		new ArrayList<>();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Runs before the fragment fields are touched, so the values set below replace whatever
		// the base setup left there.
		super.onCreate(savedInstanceState);

		wineListFragment.adapter.actionType = UserVintageUnified.ActionType.WAS_RATED;
		wineListFragment.title = "My ratings";

		((Button)findViewById(R.id.first_scan)).setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 5));
	}

	@Override
	public final CollectionListType getWineListType() {
		return CollectionListType.RATED_WINES;
	}

	@Override
	public final ScanSource getWineListHelper() {
		return ScanSource.MY_WINES_RATED;
	}

	@Override
	public final String getSortingLabel() {
		// Builds an ordering clause on the review table alias R2 by its created-at column, newest
		// first, giving "R2.<created_at column> DESC".
		String sortingLabel = "R2." + ReviewDao.Properties.Created_at.columnName + " DESC";
		return sortingLabel;
	}
	@Override
	public final String getToolbarTitle() {
		// Returns a filter condition rather than display text: it keeps rows whose review id
		// column under alias UV is not null, so only vintages with a review are selected.
		return "UV." + UserVintageDao.Properties.Review_id.columnName + " NOT NULL";
	}
	@Override
	public final String getScreenName() {
		return "My ratings";
	}
	@Override
	public final String getEmptyTitle() {
		return getString(R.string.ratings);
	}
	@Override
	public final int getEmptyLayoutId() {
		return R.layout.no_wines_ratings;
	}
	@Override
	public final boolean isSharable() {
		return false;
	}
}
