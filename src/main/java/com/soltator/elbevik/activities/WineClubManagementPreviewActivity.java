/*
 * Runs the preview screen for changing the box of an existing wine club subscription. It builds on
 * WineClubPreviewBaseActivity by overriding that class's hooks: button and title labels, the
 * failure message, the starting option index, the event types and whether retry is offered.
 * onCreate hides the price view and loads the query saved under "pref_key_state" into the
 * inherited view model. It then logs a management "show" event with the subscription status and
 * the previous and next box statuses. submitSubscriptionChange turns the inherited mixed case into
 * a BoxPreview, sends it as an update to the subscription, and lets WineClubCallback handle the
 * reply.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import app.analytics.AnalyticsTracker;
import app.clicks.ScreenClickListener;
import app.clicks.WineClubCallback;
import app.helpers2.RequestStatus;

import com.soltator.helpers.MessageHelper;
import com.soltator.jsonModels.BoxPreview;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubItem;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import java.util.ArrayList;

public class WineClubManagementPreviewActivity extends WineClubPreviewBaseActivity {

    public static final int zero = 0;

    /**
     * Read in onCreate and then dereferenced without a null check by both tracking calls and by
     * submitSubscriptionChange.
     */
    public WineClubSubscriptionInfo subscriptionInfo;

    @Override
    public final int getConfirmButtonLabel() {
        return R.string.confirm_change;
    }

    @Override
    public final String getFailureMessage() {
        return getString(R.string.wine_club_preview_management_failure);
    }

    @Override
    public final int getSelectedOptionIndex(Bundle savedInstanceState) {
        // savedInstanceState is ignored; the index always comes from the intent, with 0 as the
        // default.
        return getIntent().getIntExtra("selected_wine_club_option_index", 0);
    }

    @Override
    public final int getNewSelectionTitle() {
        return R.string.wine_club_your_new_selection;
    }

    @Override
    public final void hideExtraControls() {
    }

    @Override
    public final boolean supportsRetry() {
        // Returning false means this screen offers no retry to the base class.
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hidden at start; showPriceView is the only shown method that makes it visible again.
        previewBinding.priceView.setVisibility(View.GONE);

        // With no view model, the screen has nothing to preview and closes.
        if (previewViewModel == null) {
            supportFinishAfterTransition();
            return;
        }

        previewViewModel.updateQuery(getIntent().getStringExtra("pref_key_state"), false);

        subscriptionInfo = (WineClubSubscriptionInfo) getIntent().getSerializableExtra("wine_club_subscription_info");

        // Each status falls back to null when the subscription, its box or that box's status is
        // absent.
        eventTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
                "Club ID", clubId,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", "Subscription management",
                "Page", "Preview");
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final AnalyticsTracker.AnalyticsEvent getActionEvent() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION;
    }

    @Override
    public final AnalyticsTracker.AnalyticsEvent getShowEvent() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW;
    }

    @Override
    public final boolean isMissingExtras() {
        // Returns true if the intent is null or any one of the four required extras is absent.
        return getIntent() == null || !getIntent().hasExtra("wine_club_id") ||
                !getIntent().hasExtra("wine_club_subscription_info") ||
                !getIntent().hasExtra("selected_wine_club_option_index") ||
                !getIntent().hasExtra("pref_key_state");
    }

    @Override
    public final void submitSubscriptionChange() {
        // Without a mixed case that has contents, no request is sent and a snackbar appears; the
        // action event below is still logged in both cases.
        if (mixedCase != null && mixedCase.contents != null && !mixedCase.contents.isEmpty()) {

            ((ProgressBarFullscreenBinding) previewBinding.progressBar).getRoot().setVisibility(View.VISIBLE);

            BoxPreview boxPreview = new BoxPreview();
            boxPreview.merchantId = mixedCase.merchantId;

            ArrayList<WineClubItem> items = new ArrayList<>();

            // Entries that are null or lack an item or price are skipped; with three contents, one
            // of them without a price, two WineClubItems are sent, and if all are skipped an empty
            // list is still sent.
            for (MixedContent mc : mixedCase.contents) {
                if (mc != null && mc.item != null && mc.item.price != null) {
                    items.add(new WineClubItem(mc.item.price.id, mc.quantity));
                }
            }

            boxPreview.items = items;

            WineClubBody body = new WineClubBody(boxPreview);

            // Addresses the update by the club id and the subscription id; enqueue runs it
            // asynchronously, and WineClubCallback receives the result.
            RequestStatus.createRestInterface().updateWineClubSubscription(wineClub.id, subscriptionInfo.id, body).enqueue(new WineClubCallback(this));

        } else {
            MessageHelper.showSnackbarRes(this, R.string.something_went_wrong_please_try_again_later);
        }

        // Logged on every call, whether or not a request was sent.
        eventTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                "Club ID", clubId,
                "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null,
                "Type", "Subscription management",
                "Page", "Preview",
                "Action", "Confirm change");
    }

    @Override
    public final void setupConfirmButton() {
        previewBinding.confirmButton.setVisibility(View.VISIBLE);
        // Made visible here because it may start hidden.
        previewBinding.confirmButton.setOnClickListener(new ScreenClickListener(this, 0));
    }

    @Override
    public final void showPriceView() {
        previewBinding.priceView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPreviewReady() {
    }
}
