/*
 * Shows a user's rated wines in two tabs, latest and top rated, for a user given by id or by SEO
 * string in the intent. Selecting a page logs a list-show event with the tab name and the user's
 * locally stored rating count. Both tab fragments' adapters are refreshed on resume and whenever
 * an ErrorResult arrives on the EventBus. The activity listens to that bus only between onStart
 * and onStop.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.helpers.MessageHelper;
import com.soltator.profile.LatestFragment;
import com.soltator.views.ViewUtils;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import database.DatabaseHelper;
import app.events.ErrorResult;
import ratings.RatedWinesPagerAdapter;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class RatedWinesActivity extends BaseActivity {

    public long userId;
    public String userSeo;
    public String tab;
    public RatedWinesPagerAdapter pagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rated_wines);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        if (getIntent() != null) {
            // The id defaults to 0 when absent, which the check below treats as no id.
            userId = getIntent().getLongExtra("arg_user_id", 0L);
            userSeo = getIntent().getStringExtra("arg_user_seo");
            tab = getIntent().getStringExtra("TAB");
        }

        // Either an id or a non-empty SEO string is enough to build the pager; with neither, the
        // screen closes.
        if (userId == 0L && TextUtils.isEmpty(userSeo)) {
            supportFinishAfterTransition();
            return;
        }

        pagerAdapter = new RatedWinesPagerAdapter(getResources(), getSupportFragmentManager(), userId, userSeo);
        viewPager.setAdapter(pagerAdapter);

        // Looked up by id only; when no such user or no statistics are stored, the event's wine
        // count is sent as an empty string.
        User profileUser = DatabaseHelper.getUserDao2().load(userId);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                Fragment fragment = pagerAdapter.getItem(position);

                // The label becomes "User reviews - Latest" for a LatestFragment page and "User
                // reviews - Top rated" for any other page.
                String list = "User reviews - ";
                if (fragment instanceof LatestFragment) {
                    list += "Latest";
                } else {
                    list += "Top rated";
                }

                analyticsTracker.trackEvent(
                        AnalyticsEvent.WINE_LIST_SCREEN_SHOW,
                        "List",
                        list,
                        "Number of wines",
                        profileUser != null && profileUser.getUserStatistics() != null ? profileUser.getUserStatistics().getRatings_count() : ""
                );
            }

            @Override
            public final void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public final void onPageScrollStateChanged(int arg0) {

            }
        });

        // Setup creates the tabs from the adapter, so the custom tab layout can only be applied
        // after it.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(R.layout.rating_tab_view);
        }

        if (!TextUtils.isEmpty(tab) && "top".equals(tab)) {
            // Only the exact value "top" opens the second tab; the page listener is already
            // attached, so this jump is logged as a selection too.
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The tab fragments may not exist yet, so each adapter is refreshed only when both the
        // fragment and its adapter are set.
        if (pagerAdapter.latestFragment != null && pagerAdapter.latestFragment.recyclerAdapter != null) {
            pagerAdapter.latestFragment.recyclerAdapter.notifyDataSetChanged();
        }

        if (pagerAdapter.topRatedFragment != null && pagerAdapter.topRatedFragment.recyclerAdapter != null) {
            pagerAdapter.topRatedFragment.recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Unregistering before super.onStop() ends event delivery before the activity stops,
        // pairing with the registration in onStart.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorResult errorResult) {
        if (errorResult.error != null && (!TextUtils.isEmpty(errorResult.error.getMessage()))) {
            MessageHelper.showMessage(RatedWinesActivity.this, errorResult.error.message);
        }

        if (pagerAdapter.latestFragment != null && pagerAdapter.latestFragment.recyclerAdapter != null) {
            pagerAdapter.latestFragment.recyclerAdapter.notifyDataSetChanged();
        }

        if (pagerAdapter.topRatedFragment != null && pagerAdapter.topRatedFragment.recyclerAdapter != null) {
            pagerAdapter.topRatedFragment.recyclerAdapter.notifyDataSetChanged();
        }
    }

}
