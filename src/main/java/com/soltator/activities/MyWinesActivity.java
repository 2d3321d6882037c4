/*
 * Lists the wines in the user's collection, ordered by when each user vintage was created, newest
 * first. It uses its own empty-state layout, whose first_scan view gets a click listener in
 * onCreate, and the list is not sharable.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.helpers.ScanSource;

import soltator.web.app.R;

/**
 * Shows the list of Wines a user has added to their collection.
 */
public class MyWinesActivity extends BaseWineListActivity {

    /**
     * Ordering fragment on the UV alias; getSortingLabel returns it unchanged.
     */
    public final static String DEFAULT_ORDER = "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";

    @Override
    public final String getScreenName() {
        return "My wines";
    }

    @Override
    public final ScanSource getWineListHelper() {
        return ScanSource.MY_WINES;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is looked up right after super.onCreate, so the content holding first_scan must
        // already be set by then.
        final TextView firstScan = findViewById(R.id.first_scan);
        firstScan.setOnClickListener(new com.facebook.login.widget.d_2(this, 5));
    }

    @Override
    public final String getEmptyTitle() {
        return getString(R.string.my_wines);
    }

    @Override
    public final int getEmptyLayoutId() {
        return R.layout.no_wines_my_wines;
    }


    @Override
    public final String getSortingLabel() {
        return DEFAULT_ORDER;
    }

    @Override
    public final boolean isSharable() {
        return false;
    }
}
