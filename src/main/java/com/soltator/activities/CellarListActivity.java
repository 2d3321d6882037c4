/*
 * Configures the shared wine-list screen for the user's cellar. Each override hands the base
 * activity a fixed value: SQL fragments over the UV alias of the user-vintage table, the MY_WINES
 * scan source, the MYCOLLECTION_WINES list type, and sharing turned off.
 */
package com.soltator.activities;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.helpers.ScanSource;

import collections.CollectionListType;

/**
 * The wines in the user's cellar (bottles they keep), most recently added first.
 */
public class CellarListActivity extends BaseWineListActivity {

    @Override
    public String getScreenName() {
        return "My cellar";
    }

    @Override
    public ScanSource getWineListHelper() {
        return ScanSource.MY_WINES;
    }

    @Override
    public String getEmptyTitle() {
        return "My cellar";
    }

    @Override
    public String getSortingLabel() {
        // Sorts rows by the cellared-at column, newest first.
        return "UV." + UserVintageDao.Properties.Cellared_at.columnName + " DESC";
    }

    @Override
    public String getToolbarTitle() {
        // Returns a row condition on the same UV alias, not display text. A user vintage with a
        // cellar count of 1 passes, and one with 0 is left out.
        return "UV." + UserVintageDao.Properties.Cellar_count.columnName + " > 0";
    }

    @Override
    public CollectionListType getWineListType() {
        return CollectionListType.MYCOLLECTION_WINES;
    }

    @Override
    public boolean isSharable() {
        return false;
    }
}
