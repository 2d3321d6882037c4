package com.soltator.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.soltator.helpers.BuyingOptionsSource;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;

/**
 * The wine explorer on a screen of its own: the discover sections, opened from a link or from
 * outside the home tabs ("arg_source" names where from).
 */
public class WineExploreActivity extends Hilt_WineExploreActivity {

    @Override
    public BuyingOptionsSource getCartPresenter() {
        return BuyingOptionsSource.WE_PAGE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntentData();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(soltator.web.app.R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            WineExplorerFragment fragment = new WineExplorerFragment();
            Bundle args = new Bundle();
            args.putString("arg_source", getIntent().getStringExtra("arg_source"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
