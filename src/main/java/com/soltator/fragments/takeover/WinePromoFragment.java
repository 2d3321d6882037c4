/*
 * A takeover screen promoting one wine from the server banner. onCreateView picks a card and loads
 * its vintage from the local database. It requires a positive price for that vintage, and any
 * failure finishes the activity. It then binds texts and picks the takeover message matching the
 * card type. It starts a background thread for either the deal offer or the reviews, and fills
 * rating, names, bottle image, price, availability and former price. The signup action opens the
 * vintage details with the bottle as the shared view, then finishes.
 */
package com.soltator.fragments.takeover;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.c_2;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.PriceStrikeHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.TextBinder;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;
import com.soltator.jsonModels.CardTypeText;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.SpannableTextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.feed2.VintageListAdapter;

import app.dispatch3.BackgroundTask;
import app.dispatch3.TaskRunner;

import soltator.web.app.R;

import app.sorting.FriendComparator;

import database.DatabaseHelper;
import app.locale.LocaleManager;

public class WinePromoFragment extends BaseFragment {
    /**
     * Assigned in onCreateView; showActionResult calls getId on it, so it needs a successful
     * onCreateView.
     */
    public Vintage vintage;
    /**
     * Stays unset when the card has no user vintage, and is then passed to the builder as is.
     */
    public UserVintageBackend userVintage;
    public Banner serverBanner;
    public ImageView bottleImage;

    @Override
    public final String getActionLabel() {
        return "Open wine";
    }

    @Override
    public final BannerType getBannerType() {
        return BannerType.WINE_PROMO;
    }

    @Override
    public final void showActionResult() {
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(getActivity());
        builder.setUserVintage(this.userVintage);
        builder.setVintageId(this.vintage.getId());
        builder.sharedView = this.bottleImage;
        builder.fromScreen = ScanSource.TAKEOVER;
        builder.launch();
        // The details screen is launched before this activity finishes, so the bottle can act as
        // the shared transition view.
        getActivity().supportFinishAfterTransition();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_wine_promo, viewGroup, false);
        TextView header = view.findViewById(R.id.header_message);
        TextView subheader = view.findViewById(R.id.message);
        TextView conditionsMessage = view.findViewById(R.id.conditions_message);
        TextView ratingView = view.findViewById(R.id.rating);
        this.bottleImage = view.findViewById(R.id.bottle);
        ViewGroup discountBadgeContainer = view.findViewById(R.id.discount_badge_container);
        IndicatorRatingBar ratingBar = view.findViewById(R.id.star_rating_with_note);
        TextView wineNameView = view.findViewById(R.id.wine_heading);
        TextView yearView = view.findViewById(R.id.wine_sub_heading);
        FancyPriceView priceTextView = view.findViewById(R.id.price);
        TextView oldPriceView = view.findViewById(R.id.discount_from);
        TextView discountLabelView = view.findViewById(R.id.note);
        SpannableTextView managerView = view.findViewById(R.id.manager);
        View divider = view.findViewById(R.id.view2);
        LinearLayout reviewContainer = view.findViewById(R.id.review_container);
        View reviewProgress = view.findViewById(R.id.review_progress);
        // Not checked for null, yet its messages are read below, so the argument must be present.
        final TakeoverBanner takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        this.serverBanner = ((Banner) getArguments().getSerializable("server_banner"));
        if (this.serverBanner == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // Only the first card after sorting is promoted.
        List<Card> cards = this.serverBanner.getCards();
        Card card = null;
        if (cards != null && (!cards.isEmpty())) {
            // The returned list is sorted in place with a FriendComparator built with 3, and its
            // first entry becomes the card.
            Collections.sort(cards, new FriendComparator(3));
            card = cards.get(0);
        }

        if (card == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        if (card.user_vintage != null)
            this.userVintage = card.user_vintage;


        Vintage vintageData;
        // The user vintage's nested vintage takes precedence over the card's own vintage.
        if (card.user_vintage != null)
            vintageData = card.user_vintage.vintage;
        else
            vintageData = card.vintage;


        // Only the id is taken from the card. A vintage not stored locally yields null and
        // finishes the activity.
        if (vintageData != null)
            this.vintage = DatabaseHelper.getVintageDao2().load(vintageData.getId());
        else
            this.vintage = null;

        if (this.vintage == null) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // The card's price map must contain an entry keyed by this vintage id.
        if ((card.price == null) || (card.price.vintages == null) || (!card.price.vintages.containsKey(this.vintage.getId()))) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        PriceAvailabilityBackend priceBackend = card.price.vintages.get(this.vintage.getId());
        // For example, an amount of 0.0 finishes the activity, while 12.5 continues.
        if (priceBackend == null || priceBackend.price == null || priceBackend.price.amount <= 0.0F) {
            getActivity().supportFinishAfterTransition();
            return view;
        }

        // Bound only after every check has passed, so the early exits leave the buttons unwired.
        bindButtons(view, takeoverBanner, this.serverBanner);


        if (!TextUtils.isEmpty(card.message))
            TextBinder.setText(header, card.message);


        TakeoverMessage takeoverMessage;

        // Picks the first message whose type equals the card type's string form. With a null card
        // type every message is skipped, and the result is null.
        List<TakeoverMessage> takeoverMessages = takeoverBanner.messages;
        if (takeoverMessages != null && !takeoverMessages.isEmpty()) {
            Iterator<TakeoverMessage> iterator = takeoverMessages.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    takeoverMessage = iterator.next();
                    if (card.cardType == null) {
                        continue;
                    }

                    if (card.cardType.toString().equals(takeoverMessage.type)) {
                        break;
                    }
                } else {
                    takeoverMessage = null;
                    break;
                }
            }
        } else takeoverMessage = null;


        if (takeoverMessage != null) {
            String subheaderText = takeoverMessage.subheader;
            if (!TextUtils.isEmpty(subheaderText))
                TextBinder.setText(subheader, subheaderText);
            else
                subheader.setVisibility(View.GONE);


            String kickerText = takeoverMessage.kicker;
            if (!TextUtils.isEmpty(kickerText))
                TextBinder.setText(conditionsMessage, kickerText);
            else
                conditionsMessage.setVisibility(View.GONE);

        } else {
            subheader.setVisibility(View.GONE);
            conditionsMessage.setVisibility(View.GONE);
        }


        // Only a best-deal card with the whole offer chain present shows the offer title and
        // starts the TaskRunner thread with the manager view. Any other card type shows the
        // progress view and loads reviews on a BackgroundTask thread.
        if (CardTypeText.SUPER_CARD_BEST_SOLTATOR_DEAL.equals(card.cardType)) {
            if (card.metadata != null && card.metadata.checkout_price != null && card.metadata.checkout_price.deal != null && card.metadata.checkout_price.deal.promo_page_information != null && card.metadata.checkout_price.deal.promo_page_information.offer_title != null) {
                discountLabelView.setText(card.metadata.checkout_price.deal.promo_page_information.offer_title);
                discountLabelView.setVisibility(View.VISIBLE);

                new Thread(new TaskRunner(14, this, managerView)).start();
            }

        } else {
            reviewProgress.setVisibility(View.VISIBLE);
            new Thread(new BackgroundTask(3, this, reviewContainer, reviewProgress)).start();
        }


        // The rating is shown only for a non-null, non-zero average; otherwise both views keep
        // their layout defaults.
        if (this.vintage.getLocal_statistics() != null) {
            Float ratingsAverageFloat = this.vintage.getLocal_statistics().getRatings_average();
            if (ratingsAverageFloat != null && ratingsAverageFloat.floatValue() != 0.0F) {
                ratingView.setText(String.valueOf(this.vintage.getLocal_statistics().getRatings_average()));
                ratingBar.setRating(this.vintage.getLocal_statistics().getRatings_average());
            }
        }

        String wineryName = VintageHelper.getWineryName(this.vintage);
        wineNameView.setText(wineryName);

        String wineNameWithYear = VintageHelper.getWineNameWithYear(this.vintage);
        yearView.setText(wineNameWithYear);

        // Without a local bottle image, the placeholder is set directly.
        Uri bottleUri = VintageHelper.getLocalBottleUri(this.vintage);
        if (bottleUri != null) {
            RequestCreator picassoRequestCreator = Picasso.get().load(bottleUri);
            picassoRequestCreator.placeholder(VintageListAdapter.getPlaceholderDrawable(this.bottleImage.getContext()));
            // fit and centerInside scale the bottle to the view bounds without cropping.
            picassoRequestCreator.fit();
            picassoRequestCreator.centerInside();
            picassoRequestCreator.into(this.bottleImage, null);
        } else {
            this.bottleImage.setImageDrawable(VintageListAdapter.getPlaceholderDrawable(this.bottleImage.getContext()));
        }

        // The market's currency, if any, must be a valid ISO 4217 code, since Currency.getInstance
        // rejects unknown codes.
        MarketBackend newMarketBackend = card.price.market;
        String newPriceCountryCode = null;
        if (newMarketBackend != null)
            newPriceCountryCode = card.price.market.currency;

        priceTextView.setPrice(priceBackend.price.amount, newPriceCountryCode == null ? null : java.util.Currency.getInstance(newPriceCountryCode));
        // The divider's click uses a listener created with code 24 and this fragment.
        divider.setOnClickListener(new c_2(this, 24));


        // Availability comes from the local database for the same vintage id, independent of the
        // card's price.
        PriceStrikeHelper.bindAvailability(DatabaseHelper.getPriceAvailabilityDao2().load(this.vintage.getId()), discountBadgeContainer);

        // The former price appears only when positive and is formatted with the market currency
        // and the current locale.
        if (priceBackend.price.discounted_from > 0.0F) {
            String discountedFromText = com.soltator.views.TextUtils.avgPriceFormatter(priceBackend.price.discounted_from,
                    card.price.market != null ? card.price.market.currency : null,
                    LocaleManager.getInstance().getLocale());

            oldPriceView.setText(discountedFromText);
            // Strike through the former price.
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | 0x10);
        }

        return view;
    }
}
