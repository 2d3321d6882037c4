/*
 * Shows a wine-club engagement card, and only when both the card id and the club id arrive as
 * extras; otherwise the screen closes at once. Before building the views it logs the screen view,
 * marks the card as shown for the current user and counts the display. Cards TWENTY_TWO and
 * TWENTY_FOUR also show a bottom mask and observe a WineClubViewModel for club data and status.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.views.databinding.ActivityEngagementClubRatingBinding;

import app.analytics.AnalyticsTracker;
import app.callbacks2.ObservedDispatcher;
import app.callbacks2.SwitchingObserver;
import app.viewmodels.WineClubViewModel;

import com.facebook.login.e_2;

import engagement.EngagementCard;

public class EngagementClubRatingActivity extends EngagementBaseActivity {
    public EngagementCard card;
    public MixedCaseWithCosts mixedCase;
    public Long wineClubId;
    public int bottleCount;
    public ActivityEngagementClubRatingBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngagementClubRatingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.getRoot(), binding.toolbar);

        // Both extras are required together. If either is missing, cardId becomes -1 and the check
        // below closes the screen. A missing bottle-count extra leaves -1.
        if(getIntent().hasExtra("engagement_id") && getIntent().hasExtra("AVAILABLE_WINE_CLUB_ID")){
            cardId = getIntent().getIntExtra("engagement_id", -1);
            wineClubId = getIntent().getLongExtra("AVAILABLE_WINE_CLUB_ID", -1L);
            bottleCount = getIntent().getIntExtra("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", -1);
        } else {
            cardId = -1;
        }

        if(cardId == -1 || wineClubId == null){
            supportFinishAfterTransition();
            return;
        }

        analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", cardId);
        preferenceStore.edit().putBoolean("EngagementCard-"+cardId + CoreApplication.getCurrentUserId(),true).apply();
        // Unlike the per-adventure counter, this one is keyed by card id alone, so it grows across
        // every club and adventure.
        preferenceStore.edit().putInt("EngagementCardDisplayed-"+cardId,preferenceStore.getInt("EngagementCardDisplayed-"+cardId,0)+1).apply();

        card = EngagementCard.fromId(cardId);
        binding.imageView.setImageResource(card.data.imageRes);
        binding.title.setText(card.data.titleRes);
        binding.subTitle.setText(card.data.subtitleRes);

        binding.button.setText(card.data.buttonRes);
        binding.button.setOnClickListener(new e_2(this, 7));

        // The observers are tied to this activity's lifecycle, so their updates stop once the
        // screen is destroyed.
        if(EngagementCard.TWENTY_TWO.data.id == cardId || EngagementCard.TWENTY_FOUR.data.id == cardId){
            binding.bottomMask.setVisibility(View.VISIBLE);

            ViewModelHelper.getInstance();
            WineClubViewModel viewModel = new ViewModelProvider(this).get(WineClubViewModel.class);
            viewModel.clubLiveData.observe(this, new ObservedDispatcher(this, 0));
            viewModel.statusLiveData.observe(this, new SwitchingObserver(this, 0));
        }
    }
}
