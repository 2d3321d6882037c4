/*
 * Fills the hooks of a base preview activity for the price-tier step of wine club signup: which
 * strings to show, which analytics events to use, how tier options appear and what Continue does.
 * onCreate closes the screen when there is no view model; otherwise it observes the query and
 * request status and logs the show event. onResume re-checks the state picker and refreshes the
 * query with the current state code. The selected tier index survives recreation through the saved
 * bundle. It is passed, with the club and the mixed-case flag, to the order summary screen.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.callbacks2.LiveDataObserver;
import observers.ValueObserver;
import app.listeners.CallbackRouter;

import checkout.AsyncExecutor;

import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.ShipToHelper;
import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.R;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.databinding.ShipToWhiteBinding;

public class WineClubPreviewActivity extends WineClubPreviewBaseActivity {

    public static final int DEFAULT_INDEX = 0;

    /**
     * One helper is kept for the activity's lifetime and reused by each showStateDialog call.
     */
    public final ShipToHelper stateSelector = new ShipToHelper();

    @Override
    public final boolean hasPriceOptions() {
        return true;
    }

    @Override
    public final void showOptions() {
        binding.optionsGroup.setVisibility(View.VISIBLE);
        // The option rows are built with the currently selected tier index, so they reflect a
        // restored selection.
        AsyncExecutor.populateOptions(binding.coordinatorLayout, club.options, selectedIndex, new CallbackRouter(this, 11));
    }

    @Override
    public final void onOptionsChanged() {

    }

    /**
     * Always hides the ship-to row; the state picker opens only when the club offers more than one
     * state, so with zero or one state nothing is asked.
     */
    public final void showStateDialog(final WineClub club) {
        ((ShipToWhiteBinding) binding.shipTo).getRoot().setVisibility(View.GONE);
        if(club != null && club.states != null && club.states.size() > 1) {
            stateSelector.pickCountry(ScanSource.WINE_CLUB, this, null, binding.coordinatorLayout, null, club.states);
        }
    }

    @Override
    public final void onSelectionCleared() {

    }

    @Override
    public final void showPriceView() {
        binding.priceView.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getContinueButtonText() {
        return R.string.continue_button;
    }

    @Override
    public final String getFailureMessage() {
        // The message uses the first option's bottle count; it is null when the club has no
        // options.
        if(club != null && club.options != null && !club.options.isEmpty()) {
            return getResources().getString(R.string.wine_club_preview_failure, club.options.get(0).bottleCount);
        } else {
            return null;
        }
    }

    @Override
    public final int getInitialIndex(Bundle bundle) {
        // A fresh start selects tier 1, while a restored start uses the saved index; getInt yields
        // 0 if the key was never saved.
        int result = DEFAULT_INDEX;
        if(bundle != null) {
            result = bundle.getInt("current_index");
        } else {
            result = 1;
        }

        return result;
    }

    @Override
    public final int getTitleText() {
        return R.string.wine_club_set_your_price;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Without a view model there is nothing to observe, so the screen closes before any
        // observers are attached.
        if(viewModel == null) {
            supportFinishAfterTransition();
            return;
        }

        // Set up callbacks
        viewModel.filteredQuery.observe(this, new ValueObserver(this,6));
        viewModel.requestStatus.observe(this, new LiveDataObserver(this, 9));
        analyticsTracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW,
                "Club ID", clubId,
                "Type", "Signup",
                "Page", "Preview");
    }

    @Override
    public final void onResume() {
        super.onResume();
        showStateDialog(club);

        // Runs on each resume, so the query uses whatever state code ApiClient holds at that
        // moment.
        viewModel.updateQuery(ApiClient.getStateCode(), false);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
        // Read back by getInitialIndex when the activity is recreated.
        savedState.putInt("current_index", selectedIndex);

        super.onSaveInstanceState(savedState);
    }

    @Override
    public final AnalyticsTracker.AnalyticsEvent getActionEvent() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }

    @Override
    public final AnalyticsTracker.AnalyticsEvent getShowEvent() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW;
    }

    @Override
    public final boolean hasNoClubId() {
        return getIntent() == null || !getIntent().hasExtra("wine_club_id");
    }

    @Override
    public final void openOrderSummary() {
        Intent intent = new Intent(this, WineClubOrderSummaryActivity.class);
        // The id is taken from the club object here, while the analytics events use the clubId
        // field.
        intent.putExtra("wine_club_id", club.id);
        intent.putExtra("wine_club", club);
        intent.putExtra("mixed_case", mixedCase);
        intent.putExtra("price_tier", selectedIndex);

        startActivity(intent);
        // This screen is finished after launching the summary, so going back from the summary
        // skips it.
        supportFinishAfterTransition();
        analyticsTracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION,
                "Club ID", clubId,
                "Type", "Signup",
                "Page", "Preview",
                "Action", "Continue");
    }
}
