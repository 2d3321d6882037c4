/*
 * Shows one merchandizing campaign as a full-screen overlay. onCreate reads the campaign from the
 * launching intent and fills the headline, the action button and a Picasso-loaded background
 * image; if no campaign was passed, it closes at once. A static bitmap set before launch becomes
 * the page background, and onDestroy recycles and clears it, so each launch must set it again.
 * Opening and closing both go through dismiss, which posts an ExpandAppBarRunnable after the
 * platform's medium animation time. Show and close analytics events carry the campaign id.
 */
package com.soltator.wine_adventure.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import app.adventure.AppBarBackListener;
import app.adventure.ClickDispatcher;
import app.adventure.ExpandAppBarRunnable;
import app.analytics.AnalyticsTracker;
import app.settings.ClickHandler;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.Util;
import com.soltator.views.databinding.ActivityMerchandizingFlurpBinding;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class MerchandizingFlurpActivity extends BaseActivity {

    /**
     * Serialized extra for setting the campaign
     */
    public static final String ARG_MERCHANDIZING_CAMPAIGN = "merchandizing campaign";

    /**
     * Passed with the activity to Util.dpToPx, and the result becomes the distance handed to
     * AppBarBackListener.
     */
    private static final int MOBILE_GRAPHICS_SIZE = 100;

    /**
     * The campaign to show.
     */
    public MerchandizingCampaign campaign;

    /**
     * The app bar listener.
     */
    public AppBarBackListener appBarOffsetListener;

    /**
     * The view binding.
     */
    public ActivityMerchandizingFlurpBinding binding;

    /**
     * The background bitmap.
     */
    @Nullable
    public static Bitmap backgroundBitmap;

    /**
     * Finishes early with RESULT_OK when the intent carries no campaign, so every later step can
     * use campaign without a null check. The app bar starts collapsed, and dismiss(true, false)
     * then schedules the delayed runnable.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMerchandizingFlurpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        int flurpAnimationDistance = Util.dpToPx(this, MOBILE_GRAPHICS_SIZE);
        appBarOffsetListener = new AppBarBackListener(this, flurpAnimationDistance);
        binding.appBar.setExpanded(false);

        Intent intent = getIntent();
        campaign = (MerchandizingCampaign) intent.getSerializableExtra(ARG_MERCHANDIZING_CAMPAIGN);
        intent.getBooleanExtra("ARG_FAB", false);
        if (campaign == null) {
            CoreApplication application = CoreApplication.instance;
            setResult(RESULT_OK);
            supportFinishAfterTransition();
            return;
        }

        binding.subheader.setText(campaign.headline);
        binding.go.setText(campaign.actionButton);
        binding.go.setOnClickListener(new ClickDispatcher(this, 0));
        // The image loads only when a mobile URL is present and non-empty; fit and centerCrop
        // scale it to the view's size, and no callback is passed.
        if (campaign.image != null && !TextUtils.isEmpty(campaign.image.mobile)) {
            RequestCreator requestCreator = Picasso.get().load(campaign.image.mobile);
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(binding.contentContainerBackgroundImage, null);
        }

        // The bitmap is static and shared across instances; onDestroy recycles it, so it is shown
        // only if set again before this launch.
        if (backgroundBitmap != null) {
            binding.staticPage.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
        }

        dismiss(true, false);

        binding.staticPage.setOnClickListener(new ClickHandler(this, 2));

        //Analytics
        Analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.WINE_MERCHANDIZING_FLURP_SHOW, "campaign_id",
                campaign.config.campaignId);
    }

    /**
     * Removes the app bar offset listener, then posts an ExpandAppBarRunnable carrying both flags
     * onto the scroll view, delayed by config_mediumAnimTime milliseconds. onCreate calls it with
     * (true, false) and back press with (false, true).
     */
    public void dismiss(boolean onCreate, boolean updateCampaign) {
        binding.appBar.removeOnOffsetChangedListener(appBarOffsetListener);
        binding.nestedScrollView.postDelayed(new ExpandAppBarRunnable(this, onCreate, updateCampaign),
                getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request code 667 closes this screen with RESULT_OK, whatever resultCode
        // was.
        if (requestCode == 667) {
            setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it goes through the delayed dismiss with updateCampaign
        // set.
        dismiss(false, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the window transition when the activity pauses.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory; clearing the field keeps a later instance from drawing
        // a recycled bitmap.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        // campaign is null when onCreate closed early, so the close event is sent only for screens
        // that showed a campaign.
        if (campaign != null) {
            Analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.WINE_MERCHANDIZING_FLURP_CLOSE, "campaign_id",
                    campaign.config.campaignId);
        }
    }
}
