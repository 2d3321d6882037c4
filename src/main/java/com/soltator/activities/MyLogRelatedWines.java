/*
 * Shows a filtered list of the user's logged wines related to one vintage, wine or winery, chosen
 * by the detail type in the launch intent. setupViews copies the detail type and three ids from
 * the extras into fields, and the filter and sort builders then read those fields. Until
 * setupViews runs, the ids are 0 and the type is null, which gives an empty filter. onResume sets
 * the action bar title from the "title" extra.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.helpers.ScanSource;
import com.soltator.views.ViewUtils;

import collections.CollectionListType;
import soltator.web.app.R;

public class MyLogRelatedWines extends BaseWineListActivity {

    /**
     * Ids taken from the intent extras; each stays 0 when its key was never present.
     */
    public long vintageId;
    public long wineId;
    public long wineryId;
    /**
     * Selects which filter and sort order are built; null when the extra is absent.
     */
    public VintageDetails.VintageDetailType detailType;


    @Override
    public final String getScreenName() {
        return "My Log Related Wines";
    }

    @Override
    public final ScanSource getWineListHelper() {
        return ScanSource.MY_LOG_RELATED;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String szTitle = intent.getStringExtra("title");
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(szTitle);
            ViewUtils.setActionBarTypeface(this);
        }
    }


    @Override
    public final String getEmptyTitle() {
        return getString(R.string.log);
    }

    @Override
    public final String getSortingLabel() {
        // Other vintages of the same wine are ordered by vintage year, newest first; every other
        // type orders by when the user vintage was created, newest first.
        if (VintageDetails.VintageDetailType.TYPE_LOG_OTHER_VINTAGES.equals(detailType)) {
            return "V." + VintageDao.Properties.Year.columnName + " DESC";
        } else {
            return "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
        }
    }

    @Override
    public final String getToolbarTitle() {
        // Returns a condition string rather than a title, with one branch per detail type that
        // ANDs id comparisons on the UV, V and W aliases; three of the four types also append the
        // latest-review clause. For example, TYPE_LOG_OTHER_VINTAGES with vintageId 12 and wineId
        // 5 gives "UV.<vintage id column> <> 12 AND V.<wine id column> = 5" followed by that
        // clause.
        if (VintageDetails.VintageDetailType.TYPE_LOG_OTHER_USER_VINTAGES.equals(detailType)) {
            return "UV." + UserVintageDao.Properties.Vintage_id.columnName + " = " + vintageId;
        } else if (VintageDetails.VintageDetailType.TYPE_LOG_OTHER_VINTAGES.equals(detailType)) {
            return "UV." + UserVintageDao.Properties.Vintage_id.columnName + " <> " + vintageId + " AND " + "V." + VintageDao.Properties.Wine_id.columnName + " = " + wineId + MyLogRelatedWines.buildLatestReviewClause();
        } else if (VintageDetails.VintageDetailType.TYPE_LOG_OTHER_WINES_SAME_WINERY.equals(detailType)) {
            return "V." + VintageDao.Properties.Wine_id.columnName + " <> " + wineId + " AND " + "W." + WineDao.Properties.Winery_id.columnName + " = " + wineryId + MyLogRelatedWines.buildLatestReviewClause();
        } else if (VintageDetails.VintageDetailType.TYPE_LOG_WISHLIST_OTHER.equals(detailType)) {
            return "UV." + UserVintageDao.Properties.Vintage_id.columnName + " <> " + vintageId + " AND " + "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL AND " + "V." + VintageDao.Properties.Wine_id.columnName + " = " + wineId + MyLogRelatedWines.buildLatestReviewClause();
        } else {
            return "";
        }
    }

    @Override
    public final CollectionListType getWineListType() {
        return CollectionListType.WISHLISTED_WINES;
    }

    @Override
    public final void setupViews() {
        showList = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each key is checked before it is read, so an absent extra leaves the field's earlier
            // value instead of resetting it to 0 or null.
            if (extras.containsKey("arg_vintage_detail_type")) {
                detailType = (VintageDetails.VintageDetailType) extras.getSerializable("arg_vintage_detail_type");
            }
            if (extras.containsKey("VINTAGE_ID")) {
                vintageId = extras.getLong("VINTAGE_ID");
            }
            if (extras.containsKey("wine_id")) {
                wineId = extras.getLong("wine_id");
            }
            if (extras.containsKey("winery_id")) {
                wineryId = extras.getLong("winery_id");
            }
        }
    }

    @Override
    public final boolean isSharable() {
        // Every type is sharable except TYPE_LOG_OTHER_USER_VINTAGES; a null type also counts as
        // sharable because equals(null) is false.
        return !VintageDetails.VintageDetailType.TYPE_LOG_OTHER_USER_VINTAGES.equals(detailType);
    }
}
