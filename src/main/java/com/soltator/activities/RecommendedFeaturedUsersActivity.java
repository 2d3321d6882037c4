/*
 * Shows recommended featured users in a two-column grid backed by a PagedListViewModel. onCreate
 * sets up the action bar and builds the adapter from helper's premium flag. It then attaches
 * observers to the model's two live data streams and installs a span lookup that lets some rows
 * fill the full width. onResume redraws the whole adapter each time the screen returns to the
 * foreground.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.InjectingBaseActivity;
import app.callbacks2.LiveDataObserver2;
import app.callbacks2.ResultObserver;
import feed.WineResultsFragment;
import app.viewmodels.PagedListViewModel;

import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;

/**
 * Shows the recommended featured users in a two-column grid.
 */
public class RecommendedFeaturedUsersActivity extends InjectingBaseActivity
{

    public static final int DEFAULT_FEATURED_INDEX = 0;

    public WineResultsFragment adapter;

    /**
     * Read in onCreate when the adapter is built, so it has to hold a value by then; nothing in
     * this class assigns it.
     */
    public PremiumBillingManager helper;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recommended_featured_users);

        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ViewUtils.setActionBarTypeface(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        ViewModelHelper.getInstance();

        // The model is scoped to this activity, so the same instance survives configuration
        // changes and its live data is observed again by the recreated activity.
        PagedListViewModel model = new ViewModelProvider(this).get(PagedListViewModel.class);

        adapter = new WineResultsFragment(helper.isPremium(), this);

        model.dataSourcePagedList.observe(this, new LiveDataObserver2(this, 4));
        model.pagedList.observe(this, new ResultObserver(this, 3));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Items of view type 0 span both columns
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public final int getSpanSize(int position)
            {
                // Example: with 2 columns, a position whose view type is 0 takes span 2 and sits
                // alone on its row; any other type takes span 1, so two such items share a row.
                if(adapter.getItemViewType(position) == DEFAULT_FEATURED_INDEX)
                {
                    return 2;
                }
                return 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if(android.R.id.home == item.getItemId())
        {
            // Up finishes with any shared-element return transition instead of navigating to a
            // parent activity.
            supportFinishAfterTransition();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /* Activity */

    @Override
    public final void onResume()
    {
        super.onResume();

        adapter.notifyDataSetChanged();
    }
}
