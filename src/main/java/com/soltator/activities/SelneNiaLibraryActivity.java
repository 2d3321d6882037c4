/*
 * Shows the wine adventure library with an up button in the action bar. Each time it is created,
 * it marks the wine adventure onboarding prompt as shown and logs an overview-shown analytics
 * event. Both public dependency fields are used directly in onCreate, so they must be set before
 * it runs.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.useranalysis.OnboardingId;
import app.subscription.ProfilePremiumPromptUseCase;
import app.callbacks2.SelneNiaBaseActivity;
import app.api.AnalyticsTracker;

import com.soltator.helpers.BuyingOptionsSource;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;

/**
 * Activity where the user can see all wine adventures
 */
public class SelneNiaLibraryActivity extends SelneNiaBaseActivity {
    //region Dependencies
    public ProfilePremiumPromptUseCase libraryPresenter;
    public AnalyticsTracker analytics;
    //endregion

    @Override public final BuyingOptionsSource getCartPresenter() {
        // Tags purchases started from this screen as coming from the adventure library.
        return BuyingOptionsSource.WINE_ADVENTURE_LIBRARY;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wine_adventure_library);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        ViewUtils.setActionBarTypeface(this);

        libraryPresenter.markPromptShown(OnboardingId.WINE_ADVENTURE);
        // The "Source" value comes from the "arg_source" extra. It is null when the caller did not
        // set it.
        analytics.trackEvent(AnalyticsEvent.ADVENTURE_OVERVIEW_SHOW, "Source", getIntent().getStringExtra("arg_source"));
    }
}
