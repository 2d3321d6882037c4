/*
 * Lists the user's rated wines of one wine style, identified by the "style_id" extra. setupViews
 * reads the id and loads the style record. onResume then puts the style's varietal name in the
 * action bar title and, through updateTitle, its regional name in the subtitle. The filter keeps
 * user vintages that have a review rated above 0 and whose wine has that style id, ordered by
 * creation time, newest first.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.ScanSource;
import com.soltator.views.ViewUtils;

import collections.CollectionListType;
import database.DatabaseHelper;
import soltator.web.app.R;

public class MyWineStyleActivity extends BaseWineListActivity {

    public WineStyle wineStyle;
    public long styleId;

    @Override
    public final String getScreenName() {
        return "My Wine Style";
    }

    @Override
    public final ScanSource getWineListHelper() {
        return ScanSource.MY_WINE_STYLE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // wineStyle stays null when there were no extras, so in that case both titles are left
        // untouched.
        if (wineStyle != null) {
            final String title = wineStyle.getRegional_name();
            updateTitle(title);
            final String subTitle = wineStyle.getVarietal_name();
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(subTitle);
                ViewUtils.setActionBarTypeface(this);
            }
        }
    }

    @Override
    public final void updateTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(title);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public final boolean isSharable() {
        return false;
    }

    @Override
    public final String getEmptyTitle() {
        return getString(R.string.wine_styles);
    }

    @Override
    public final String getSortingLabel() {
        return "UV." + UserVintageDao.Properties.Created_at.columnName + " DESC";
    }

    @Override
    public final String getToolbarTitle() {
        // With styleId 42 this yields "UV.<review id column> IS NOT NULL AND R2.<rating column> >
        // 0 AND W.<style id column>=42".
        return "UV." + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL AND "
                + "R2." + ReviewDao.Properties.Rating.columnName + " > 0 AND " +
                "W." + WineDao.Properties.Style_id.columnName + "=" + styleId;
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
            // getLong returns 0 when "style_id" is missing, so the load is then attempted with id
            // 0.
            styleId = extras.getLong("style_id");
            wineStyle = DatabaseHelper.getWineStyleDao2().load(styleId);
        }
    }

}
