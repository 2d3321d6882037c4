/*
 * Shows one engagement card chosen by the "engagement_id" extra, filling the image, title, body
 * text and action button from the card's resources, or from an engagement-card promotion attached
 * to the adventure. onCreate reads every intent extra into fields first, then resolves the card,
 * records that it was shown, and only then builds the views, because each view branch reads those
 * fields. Card NINETEEN takes its own path with a purchase button, label image and merchant text.
 * Every other card gets the plain button, which opens the card's target and then closes the
 * screen.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Promotion;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.databinding.ActivityEngagementBinding;

import adventures.AdventureRepository;

import app.analytics.AnalyticsTracker;

import app.di2.DebouncedClickListener;
import common.UserStatistics;

import engagement.EngagementCard;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui2.DispatchingClickListener;

import app.locale.LocaleManager;

import soltator.web.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public class EngagementActivity extends EngagementBaseActivity {
    public Uri fallbackImage;
    public long wineStyleId;
    public String wineStyle;
    public EngagementCard card;
    /**
     * Cards whose button text is a format string that takes the display name of the user's
     * country.
     */
    public final HashSet<Integer> countryButtonCardIds = new HashSet<>(Arrays.asList(6, 7, 8, 13, 14, 15));
    /**
     * Cards whose title is a format string that takes the user's review count instead of the wine
     * style.
     */
    public final HashSet<Integer> vintageTitleCardIds = new HashSet<>(Arrays.asList(10, 11, 12));
    public Uri perfectLabel;
    public Promotion promotion;

    public ActivityEngagementBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);

        if(getIntent().hasExtra("engagement_id")){
            cardId = getIntent().getIntExtra("engagement_id", 0);
        }

        if(getIntent().hasExtra("engagement_wine_style")){
            wineStyle = getIntent().getStringExtra("engagement_wine_style");
        }

        if(getIntent().hasExtra("engagement_wine_style_id")){
            wineStyleId = getIntent().getLongExtra("engagement_wine_style_id", 0L);
        }

        if(getIntent().hasExtra("engagement_perfect_label")){
            perfectLabel = (Uri) getIntent().getParcelableExtra("engagement_perfect_label");
        }

        if (getIntent().hasExtra("engagement_fallback_image")) {
        fallbackImage = (Uri) getIntent().getParcelableExtra("engagement_fallback_image");
        }

        // Only the first promotion of type ENGAGEMENT_CARD is kept. Its header, subheader, button
        // text and background image then override the card's own resources in the branches below.
        if(getIntent().hasExtra("engagement_wine_adventure_id")){
            adventureId = getIntent().getLongExtra("engagement_wine_adventure_id", 0L);
            AdventureRepository adventureRepository = AdventureRepository.getInstance();
            Adventure adventure = adventureRepository.getAdventure(adventureId);
            if (adventure != null && adventure.promotions != null) {
                for (Promotion p : adventure.promotions) {
                    if (Promotion.PromotionType.ENGAGEMENT_CARD.equals(p.type)) {
                        promotion = p;
                        break;
                    }
                }
            }
        }

        analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW,
                                    "Card id", cardId,
                                    "adventure_id", adventureId);

        // An unknown id gives a null card. The screen then closes before any preference is
        // written, so an unknown card is never marked as shown.
        card = EngagementCard.fromId(cardId);

        if(card == null){
            supportFinishAfterTransition();
            return;
        }

        // The key joins the card id and user id with no separator, so card 19 for user 5 is stored
        // as "EngagementCard-195".
        preferenceStore.edit().putBoolean("EngagementCard-"+cardId + CoreApplication.getCurrentUserId(),true).apply();

        {
            // Only two cards keep a display counter. TWENTY is counted per adventure, and only
            // when an adventure id is set. TWENTY_FIVE is counted once per card across all
            // adventures.
            if (card.data.id == EngagementCard.TWENTY.data.id && (adventureId != null)) {
                preferenceStore.edit().putInt("EngagementCardDisplayed-" + cardId + "engagement_wine_adventure_id" + adventureId,
                        preferenceStore.getInt("EngagementCardDisplayed-" + cardId + "engagement_wine_adventure_id" + adventureId, 0) + 1).apply();
            } else if (card.data.id == EngagementCard.TWENTY_FIVE.data.id) {
                preferenceStore.edit().putInt("EngagementCardDisplayed-" + cardId,
                        preferenceStore.getInt("EngagementCardDisplayed-" + cardId, 0) + 1).apply();
            }
        }

        // Both image views start hidden, so at most one is shown. If card NINETEEN has neither a
        // label nor a fallback URI, the image area stays empty.
        binding.imageView.setVisibility(View.GONE);
        binding.scaledRotatedImageViewContainer.setVisibility(View.GONE);
        if(card.data.id == EngagementCard.NINETEEN.data.id){
            if (perfectLabel != null) {
                binding.scaledRotatedImageViewContainer.setVisibility(View.VISIBLE);
                RequestCreator picassoRequestCreator = Picasso.get().load(perfectLabel);
                picassoRequestCreator.fit();
                picassoRequestCreator.centerCrop();
                picassoRequestCreator.into(binding.scaledRotatedImageView, null);
            } else if (fallbackImage != null) {
                binding.imageView.setVisibility(View.VISIBLE);
                RequestCreator picassoRequestCreator = Picasso.get().load(fallbackImage);
                picassoRequestCreator.fit();
                picassoRequestCreator.centerCrop();
                picassoRequestCreator.into(binding.imageView, null);
            }
        } else if (promotion != null) {
            binding.imageView.setVisibility(View.VISIBLE);
            RequestCreator picassoRequestCreator = Picasso.get().load(promotion.backgroundImage);
            picassoRequestCreator.fit();
            picassoRequestCreator.centerCrop();
            picassoRequestCreator.into(binding.imageView, null);
        } else {
            binding.imageView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.engagement_anim);
            final int imageResourceId = card.data.imageRes;
            binding.imageView.setImageResource(imageResourceId);
            binding.imageView.startAnimation(animation);
        }

        // Title priority is promotion header, then review-count title, then wine-style title, then
        // plain title. If titleRes is not positive and no promotion applies, the layout's own
        // title text stays.
        if (promotion != null) {
            binding.title.setText(promotion.header);
        } else if (vintageTitleCardIds.contains(cardId)) {
            binding.title.setText(getResources().getString(card.data.titleRes, UserStatistics.countUserReviews()));
        } else if(wineStyle != null && card.data.titleRes > 0){
            binding.title.setText(getResources().getString(card.data.titleRes, wineStyle));
        } else if (card.data.titleRes > 0) {
            binding.title.setText(getResources().getString(card.data.titleRes));
        }

        if(card.data.id == EngagementCard.NINETEEN.data.id){
            String merchantName = getIntent().hasExtra("arg_merchant_name") ? getIntent().getStringExtra("arg_merchant_name") : "";
            String estimatedShipping = getIntent().hasExtra("arg_shipping_estimate") ? getIntent().getStringExtra("arg_shipping_estimate") : "";

            // The text is cleared first so the pieces can be appended. With only a shipping
            // estimate, the text starts with a space.
            binding.text.setText("");
            if(!TextUtils.isEmpty(merchantName)){
                binding.text.append(getString(R.string.buy_today_from_x, merchantName));
            }
            if(!TextUtils.isEmpty(estimatedShipping)){
                binding.text.append(" " + estimatedShipping);
            }

            if(getIntent().hasExtra("arg_alternate_vintage_year")){
                binding.vcAlternateVintage.setVisibility(View.VISIBLE);
                binding.vcAlternateVintage.setText(getIntent().getStringExtra("arg_alternate_vintage_year"));
            }
        } else if (promotion != null) {
            binding.text.setText(promotion.subheader);
        } else if(card.data.subtitleRes > 0){
            // wineStyle may be null here, and it is passed as the format argument either way.
            binding.text.setText(getResources().getString(card.data.subtitleRes, wineStyle));
        }

        if(card.data.id == EngagementCard.NINETEEN.data.id){
            binding.button.setVisibility(View.GONE);
            binding.vcBuyButton.setVisibility(View.VISIBLE);
            CheckoutPriceBackend price = getIntent().hasExtra("arg_checkout_price") ? (CheckoutPriceBackend) getIntent().getSerializableExtra("arg_checkout_price") : null;
            ArrayList<CheckoutPriceBackend> prices = getIntent().hasExtra("arg_checkout_prices") ? (ArrayList<CheckoutPriceBackend>) getIntent().getSerializableExtra("arg_checkout_prices") : null;

            CheckoutPriceBackend lowest = null;
            if(prices != null){
                // The strict "<" keeps the first of equal amounts: for 12.5, 9.0, 9.0 the first
                // 9.0 wins. An empty list leaves lowest null.
                double lowestPrice = Double.MAX_VALUE;
                for(CheckoutPriceBackend p : prices){
                    if(p.amount < lowestPrice){
                        lowestPrice = p.amount;
                        lowest = p;
                    }
                }
            }

            // The cheapest of the offered prices is only used when no single price was passed
            if(price == null){
                price = lowest;
            }

            // With neither a single price nor any offered prices, the buy button is shown without
            // a price.
            if(price != null){
                binding.vcBuyButton.setPrice(price);
            }

            binding.vcBuyButton.setOnClickListener(new DispatchingClickListener(this, 5));
        } else {
            binding.button.setVisibility(View.VISIBLE);
            binding.vcBuyButton.setVisibility(View.GONE);
        }

        // This is true only for cards other than NINETEEN, since only that branch hides the plain
        // button.
        if (binding.button.getVisibility() == View.VISIBLE) {
            if (promotion != null) {
                binding.button.setText(promotion.action_button);
            } else if (countryButtonCardIds.contains(cardId)) {
                // The country code defaults to "us" and is named in the app locale, so "us" under
                // an English locale reads "United States".
                String countryCode = preferenceStore.getString("pref_key_country", "us");
                String country = new Locale(LocaleManager.getInstance().getLocale().getLanguage(), countryCode).getDisplayCountry(LocaleManager.getInstance().getLocale());
                binding.button.setText(getResources().getString(card.data.buttonRes, country));
            } else if (card.data.buttonRes > 0) {
                binding.button.setText(card.data.buttonRes);
            }

            // One click opens the card's target with the wine style, current user and adventure.
            // It logs action button 0 with the adventure id and then closes the screen.
            binding.button.setOnClickListener(new DebouncedClickListener(2000L){
                @Override
                public void onSingleClick(View view) {
                    card.open(EngagementActivity.this, wineStyleId, CoreApplication.getCurrentUserId(), adventureId);
                    analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION,
                            "Card id", cardId,
                            "Action Button ID", 0,
                            "adventure_id", adventureId);
                    supportFinishAfterTransition();
                }
            });
        }

        // Card TWENTY_FIVE swaps the outlined button for a filled one with the same text and
        // action. The outlined button's listener from above stays set but hidden. The click event
        // here carries no adventure id.
        if (cardId == EngagementCard.TWENTY_FIVE.data.id) {
            binding.buttonFilled.setText(card.data.buttonRes);
            binding.buttonFilled.setVisibility(View.VISIBLE);
            binding.button.setVisibility(View.GONE);

            binding.buttonFilled.setOnClickListener(new DebouncedClickListener(2000L) {
                @Override
                public void onSingleClick(View view) {
                    card.open(EngagementActivity.this, wineStyleId, CoreApplication.getCurrentUserId(), adventureId);
                    analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION,
                            "Card id", cardId,
                            "Action Button ID", 0);
                    supportFinishAfterTransition();
                }
            });
        }
    }
}
