/*
 * Loads the current user's wine styles from the local database, most rated first, drops those
 * whose style is not from the requested country, and lists the rest by style name.
 * RegionalStyleItemClickListener receives this activity to handle taps.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

import app.callbacks2.RegionalStyleItemClickListener;
import database.DatabaseHelper;

/**
 * The user's rated wine styles of one country ("country_code"), most rated first; a style opens
 * its page.
 */
public class AllRegionalStylesForCountry extends BaseActivity {

    public ListView stylesListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String countryCode = getIntent().getStringExtra("country_code");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The query filters on the user id only. The country filter runs afterwards in memory,
        // with one style lookup per row.
        List<UserWineStyle> styles = DatabaseHelper.getUserWineStyleDao2().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()))
                .orderDesc(UserWineStyleDao.Properties.Ratings_count)
                .list();
        // Without a country code, every style the user rated stays in the list.
        if (countryCode != null) {
            styles.removeIf(style -> {
                WineStyle wineStyle = DatabaseHelper.getWineStyleDao2().load(style.getStyle_id());
                // A style missing from the local database is dropped too. The match ignores case,
                // so "fr" matches "FR".
                return wineStyle == null || !countryCode.equalsIgnoreCase(wineStyle.getCountry());
            });
        }
        stylesListView = new ListView(this);
        stylesListView.setAdapter(new ArrayAdapter<UserWineStyle>(this, android.R.layout.simple_list_item_1, styles) {
            @Override
            public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                android.widget.TextView row = (android.widget.TextView) super.getView(position, convertView, parent);
                // Each row looks its style up again rather than keeping the result from the filter
                // step, and a missing style shows an empty row.
                WineStyle wineStyle = DatabaseHelper.getWineStyleDao2().load(getItem(position).getStyle_id());
                row.setText(wineStyle != null ? wineStyle.getName() : "");
                return row;
            }
        });
        stylesListView.setOnItemClickListener(new RegionalStyleItemClickListener(this));
        setContentView(stylesListView);
    }
}
