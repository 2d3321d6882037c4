/*
 * Handles a tap in SelectWineTypeActivity's list by reading the type at that position from the
 * activity's wineTypeAdapter, so list rows and adapter items must line up one to one.
 */
package com.soltator.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.databasemanager.othermodels.WineType;

/** Returns the picked wine type to the caller ("wine_type", RESULT_OK) and closes the picker. */
public final class WineTypeClickListener implements AdapterView.OnItemClickListener {
    public final SelectWineTypeActivity activity;

    public WineTypeClickListener(SelectWineTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WineType type = activity.wineTypeAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("wine_type", type);
        // The result is set before finish, so the caller receives RESULT_OK together with the
        // extra.
        activity.setResult(SelectWineTypeActivity.RESULT_OK, intent);
        activity.finish();
    }
}
