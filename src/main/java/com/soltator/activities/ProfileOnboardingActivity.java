/*
 * Shows a paged onboarding flow whose pages come from an adapter built for the onboarding type in
 * the launch extras, with a circle indicator bound to the pager. The starting page comes from the
 * "initial page" extra and defaults to 0. Without extras, the screen closes itself. Each page
 * shown, including the first, is tracked by a runnable on a short-lived background thread.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.helpers.OnboardingHelper;

import app.feed2.OnboardingPagerAdapter;
import app.callbacks2.OnboardingTrackingRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

public class ProfileOnboardingActivity extends BaseActivity {

    public static final int DEFAULT_PAGE = 0;

    public ViewPager pager;
    public CirclePageIndicator indicator;
    public OnboardingPagerAdapter pagerAdapter;
    public OnboardingHelper.OnboardingType onboardingType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_onboarding);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final int initialPage = extras.getInt("initial page", DEFAULT_PAGE);
            onboardingType = (OnboardingHelper.OnboardingType) extras.getSerializable("onboarding type");
            pager = findViewById(R.id.view_pager);
            indicator = findViewById(R.id.indicator);

            pagerAdapter = new OnboardingPagerAdapter(getSupportFragmentManager(), onboardingType);
            pager.setAdapter(pagerAdapter);
            indicator.setViewPager(pager);
            // The listener is added after setCurrentItem, so the initial page never reaches
            // onPageSelected; it is tracked separately below.
            pager.setCurrentItem(initialPage);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public final void onPageSelected(int position) {
                    // A new single-thread executor is created for each event; shutdown lets the
                    // submitted task finish and then stops the thread.
                    final ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new OnboardingTrackingRunnable(position, 0, ProfileOnboardingActivity.this));
                    executor.shutdown();
                }

                @Override
                public final void onPageScrollStateChanged(int state) {}
            });
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new OnboardingTrackingRunnable(initialPage, 0, this));
            executor.shutdown();
            findViewById(R.id.close).setOnClickListener(new com.google.android.exoplayer2.ui.g_2(this, 6));
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads from the intent extras.
        outState.putInt("initial page", pager.getCurrentItem());
    }

}
