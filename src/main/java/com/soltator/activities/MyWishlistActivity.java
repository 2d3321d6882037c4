/*
 * Lists wishlisted wines, most recently wishlisted first, filtered to user vintages that have a
 * wishlist date, plus the latest-review clause. onCreate wires the explore button and sets options
 * on the inherited list fragment. When the older layout is in use, the options menu adds a share
 * entry, and choosing it shares the wishlist.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;

import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.helpers.ScanSource;

import collections.CollectionListType;
import app.ui3.ClickDispatcher;
import soltator.web.app.R;
import app.callbacks4.WineListFragment;

public class MyWishlistActivity extends BaseWineListActivity {

    @Override
    public final String getScreenName() {
        return "My wishlist";
    }

    @Override
    public final ScanSource getWineListHelper() {
        return ScanSource.MY_WINES_WISHLIST;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button buttonSearchWine = findViewById(R.id.btn_explore);
        buttonSearchWine.setOnClickListener(new ClickDispatcher(this, 7));

        /* Set adapter preferences */
        WineListFragment fragment = wineListFragment;
        fragment.adapter.actionType = UserVintageUnified.ActionType.WAS_WISHLISTED;
        fragment.title = "My wishlist";
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // The menu resource is inflated only for the older layout, and super is called afterwards
        // in either case.
        if(!useNewLayout) {
            final MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.wish_list_colection_rated, menu);
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Only the share item is handled here; all other items go to the base class.
        if (itemId == R.id.action_share) {
            shareWishlist();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final String getEmptyTitle() {
        return getString(R.string.wishlist);
    }

    @Override
    public final int getEmptyLayoutId() {
        return R.layout.no_wines_wishlist;
    }

    @Override
    public final String getSortingLabel() {
        return "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " DESC";
    }

    @Override
    public final String getToolbarTitle() {
        // The clause is appended directly after the trailing space of "IS NOT NULL ".
        return "UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL " + buildLatestReviewClause();
    }

    @Override
    public final CollectionListType getWineListType() {
        return CollectionListType.WISHLISTED_WINES;
    }

    @Override
    public final boolean isSharable() {
        return true;
    }
}
