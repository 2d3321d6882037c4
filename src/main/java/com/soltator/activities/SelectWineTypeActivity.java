/*
 * Lists wine types to choose from, passing the intent's "wine_type", if present, to the adapter,
 * with taps handled by WineTypeClickListener. Leaving the screen plays a slide-out animation.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.helpers.Common;
import com.soltator.views.ViewUtils;

import java.text.SimpleDateFormat;

import adapters.WineTypeAdapter;

import soltator.web.app.R;

public class SelectWineTypeActivity extends BaseFragmentActivity {
    
    public WineTypeAdapter wineTypeAdapter;
    public ListView listView;
    
    @Override public void finish() {
        super.finish();
        SimpleDateFormat dateFormat = Common.dateFormat;
        // overridePendingTransition is called right after super.finish() to replace the exit
        // animation, so every path through finish(), including the home item below, gets the
        // slide.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }
    
    
    
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_winetype);
        
        listView = findViewById(R.id.listViewSelectVintage);
        listView.setOnItemClickListener(new WineTypeClickListener(this));
        if (getIntent().hasExtra("wine_type")) {
            // The extra is passed to the adapter as the current wine type; without it, the adapter
            // gets null.
            wineTypeAdapter = new WineTypeAdapter(this, (WineType) getIntent().getSerializableExtra("wine_type"));
        } else {
            wineTypeAdapter = new WineTypeAdapter(this, null);
        }

        listView.setAdapter(wineTypeAdapter);
        wineTypeAdapter.notifyDataSetChanged();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ViewUtils.setActionBarTypeface(this);
    }



    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home calls finish() directly so that the custom exit animation in finish() runs.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
