/*
 * Lists each stored SmartOrder row on one plain list screen. The rows are read once in onCreate
 * through the DAO session, heaviest weight first, and each is written as its type, its weight and
 * its interaction date.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;

/**
 * Debug screen: the stored smart order interactions with their weights, heaviest first, which
 * decide the order of the home screen's sections.
 */
public class SmartOrderWeightActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Smart order weights");
        }
        // The query runs on the main thread while the screen opens, and the list is not refreshed
        // after that; an empty table gives an empty list.
        List<SmartOrder> orders = DatabaseHelper.getDaoSession().getSmartOrderDao().queryBuilder()
                .orderDesc(SmartOrderDao.Properties.Weight)
                .list();
        List<String> rows = new ArrayList<>(orders.size());
        for (SmartOrder order : orders) {
            // A row reads type, colon, weight and the date in brackets; a null interaction date is
            // printed as the text null by string concatenation.
            rows.add(order.getType() + ": " + order.getWeight() + " (" + order.getInteractionDate() + ")");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
