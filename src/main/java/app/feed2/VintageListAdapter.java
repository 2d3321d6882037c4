/*
 * Binds a list of vintages into perfect-bottle cards: bottle image, wine and winery names,
 * community rating, price with an optional struck-through earlier price, and either a deal offer
 * or a review teaser, overridden by the user's own rating when one exists. Each holder is built
 * once with a fixed width and listeners. onBindViewHolder then resets and refills each view on
 * every bind because holders are recycled. Prices come from priceLookup when it is set, otherwise
 * from the vintage's own availability. Each bind stores the card's market price id in a shared
 * field, which openReactions later passes to the reactions sheet.
 */
package app.feed2;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.callbacks2.AbstractItemAdapter;
import app.callbacks2.MultiActionClickListener2;
import app.callbacks2.WineItemViewHolder;
import app.callbacks2.WineRatingViewHolder;
import app.di2.DebouncedClickListener;
import app.locale.LocaleManager;
import app.useranalysis.SectionType2;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.dialogfragments.premium.ReactionsBottomSheetDialogFragment;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.PriceStrikeHelper;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.DealResponse;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.ViewUtils;

import app.defaults.ExploreCache;
import com.squareup.picasso.Picasso;
import entrypoints.PremiumService;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VintageListAdapter extends AbstractItemAdapter {

    /**
     * Defaults in the constructor to ScanSource.toAnalyticsKey of the wine style when no title is
     * given.
     */
    public String title;
    /** Whether the band shows the title above the list. */
    public boolean titleVisible;
    /** The band the list belongs to, whether its vintages have loaded, and their prices. */
    public long bandId;
    public boolean isLoaded;
    /**
     * Prices keyed by vintage id. When non-null it replaces each vintage's own PriceAvailability
     * entirely, so a vintage missing from it shows no price.
     */
    public com.soltator.helpers.PriceAvailabilityHelper.PriceLookup priceLookup;
    /**
     * Fixed when the holder is created: it decides whether the ranking number (position + 1) is
     * shown.
     */
    public final boolean showBadge;

    /**
     * Used by isSectionVisible as the fallback when no section type is set.
     */
    public final ScanSource wineStyle;
    public final AnalyticsTracker.AnalyticsEvent actionType;

    /**
     * Shared by all cards. Each bind that finds a price overwrites it, and openReactions hands the
     * current value to the reactions sheet.
     */
    public long marketPriceId;

    public int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * Formats the average rating with exactly one decimal in the app locale, rounding HALF_DOWN.
     * For example, 4.25 becomes "4.2", or "4,2" in a locale that uses a comma.
     */
    public final NumberFormat ratingFormat;

    /**
     * 55% of the screen width in pixels. For example, a 1080 px wide screen gives 594 px.
     */
    public final float itemWidth;
    /**
     * True when 55% of the screen is narrower than the perfect_bottle_item_width dimension. Only
     * then does onCreateViewHolder shrink the card container to itemWidth.
     */
    public boolean narrowItems;

    /**
     * When true, the availability notice stays hidden even for a vintage without a current price.
     */
    public boolean ratingsExpanded;
    public final FragmentManager fragmentManager;
    /**
     * Checked first by isSectionVisible, before the wine style, to decide whether the more button
     * is anchored and shown.
     */
    public final SectionType2 loadingState;
    public final Serializable[] serializables;

    /**
     * When true, each bind calls the overridable bindReviewFlags hook, which by default shows the
     * more button.
     */
    public boolean showReactions;
    /** Friends' reviews by vintage id; when set, the review teaser comes only from here. */
    public androidx.collection.LongSparseArray<ReviewBackend> reviewsByVintage;
    /** Set by bands once the whole list of the band is in the adapter. */
    public boolean showAll;
    /** Band display settings the market bands set when they build the list. */
    public boolean hasHeader;
    public boolean expanded;
    public boolean showInBand;
    public boolean showPrices;
    public String label;
    public String footerTitle;
    /** Cards use the perfect-bottle layout (bottle shot with review), so bands report that layout. */
    public final boolean showPerfectBottles = true;
    /**
     * These hide the wine name row and the winery name row on every bind.
     */
    public boolean hideTopRow;
    public boolean hideBottomRow;
    /**
     * Obtained from the application's Hilt graph through the PremiumService entry point in the
     * constructor.
     */
    public final AnalysisLogger premiumService;

    public VintageListAdapter(FragmentActivity pActivity, ScanSource pWineStyle, boolean showBadge, SectionType2 loadingState) {
        // Uses the MARKET_ACTION_BAND event and no fragment manager, serializables or title, so
        // the title falls back to the wine style's analytics key.
        this(pActivity, AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, pWineStyle, showBadge, null, null, null, loadingState);
    }

    public VintageListAdapter(FragmentActivity pActivity, AnalyticsTracker.AnalyticsEvent analyticsEvent, @NonNull ScanSource pWineStyle, FragmentManager fragmentManager, SectionType2 loadingState) {
        this(pActivity, analyticsEvent, pWineStyle, false, fragmentManager, null, null, loadingState);
    }

    public VintageListAdapter(FragmentActivity fragmentActivity, AnalyticsTracker.AnalyticsEvent analyticsEvent, @NonNull ScanSource pWineStyle, boolean showBadge, FragmentManager fragmentManager, Serializable[] serializables, String title, SectionType2 loadingState) {
        // Starts with a new empty list and stable ids turned on.
        this(fragmentActivity, analyticsEvent, pWineStyle, showBadge, fragmentManager, serializables, title, new ArrayList<>(), true, loadingState);
    }

    public VintageListAdapter(FragmentActivity pActivity, AnalyticsTracker.AnalyticsEvent analyticsEvent, @NonNull ScanSource pWineStyle, boolean showBadge, FragmentManager fragmentManager, Serializable[] serializables, String title, List<Vintage> vintages, boolean hasStableIds, SectionType2 loadingState) {
        super(pActivity, vintages, hasStableIds);
        this.fragmentManager = fragmentManager;
        this.serializables = serializables;
        this.loadingEnabled = true;
        this.actionType = analyticsEvent;
        this.wineStyle = pWineStyle;
        this.showBadge = showBadge;
        // The formatter is built once, so a later locale change in LocaleManager does not affect
        // it.
        this.ratingFormat = NumberFormat.getInstance(LocaleManager.getInstance().getLocale());
        ratingFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        ratingFormat.setMinimumFractionDigits(1);
        ratingFormat.setMaximumFractionDigits(1);
        this.title = title != null ? title : ScanSource.toAnalyticsKey(pWineStyle);
        DisplayMetrics displayMetrics = pActivity.getResources().getDisplayMetrics();
        float width = pActivity.getResources().getDimension(R.dimen.perfect_bottle_item_width);
        itemWidth = 0.55F * displayMetrics.widthPixels;
        narrowItems = itemWidth < width;

        this.loadingState = loadingState;
        // The entry point is resolved from the application, not the activity, so it needs the
        // activity only to reach the application.
        premiumService = ((PremiumService) dagger.hilt.android.EntryPointAccessors.fromApplication(pActivity, PremiumService.class)).analysisLogger();
    }

    /** Replaces the vintages of the band. */
    public void setVintages(List<Vintage> vintages) {
        setItems(vintages);
    }

    /** Appends vintages to the band. */
    public void addVintages(List<Vintage> vintages) {
        // A null or empty list returns early so no empty range is notified.
        if (vintages == null || vintages.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(vintages);
        // Only the appended range is notified. For example, 5 cards plus 3 new ones notifies
        // insertion at 5 with a count of 3, and the first 5 are not rebound.
        notifyItemRangeInserted(start, vintages.size());
    }

    public List<Vintage> getVintages() {
        // Returns the adapter's own list, not a copy, so changes to it change the band without any
        // notification.
        return items;
    }

    /** Empties the band; the caller redraws it. */
    public void reset() {
        // No notify call is made here, so the list on screen stays stale until the caller redraws.
        items.clear();
    }

    /** Rebinds every card, e.g. after the prices or flags they show changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Decides whether a card's more button is anchored under the price and shown. A non-null
     * section type wins: ordinals 11, 14 and 16 give false, and any other gives true. With no
     * section type, the wine style's ordinal 43, 60 or 71 gives false, and 46 or 48 gives false
     * only for the section named "From your wishlist". Anything else, or no wine style at all,
     * gives true.
     */
    public static boolean isSectionVisible(SectionType2 sectionType2, String sectionName, ScanSource wineStyle) {
        // Sections are matched by their enum position
        if (sectionType2 != null) {
            // Matching on ordinal() ties this result to the enum's declaration order, so
            // reordering or inserting constants changes which sections match.
            switch (sectionType2.ordinal()) {
                case 11:
                case 14:
                case 16:
                    return false;
                default:
                    return true;
            }
        } else {
            if (wineStyle != null) {
                switch (wineStyle.ordinal()) {
                    case 43:
                    case 60:
                    case 71:
                        return false;
                    case 46:
                    case 48:
                        return !Objects.equals(sectionName, "From your wishlist");
                }
            }
            return true;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, so every holder is a WineRatingViewHolder,
        // which the cast in onBindViewHolder relies on.
        int layoutId = R.layout.item_perfect_bottle_with_review;
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        WineRatingViewHolder holder;
        holder = new WineRatingViewHolder(layoutView);

        // The width is overridden only when the screen share is smaller than the designed width;
        // otherwise the layout's own width is kept.
        if (narrowItems) {
            ViewGroup.LayoutParams layoutParams = holder.perfectBottleContainer.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            holder.perfectBottleContainer.setLayoutParams(layoutParams);
        }

        // Badge visibility is fixed here once per holder, not on bind.
        holder.rankingText.setVisibility(showBadge ? View.VISIBLE : View.GONE);

        // Listeners are attached once per holder and get the holder, not a position or vintage, so
        // each bind does not need to replace them.
        holder.priceView.setOnClickListener(new ActionClickListener(0, this, holder));

        // Set a onclick listener on every item inside of our explore list
        holder.itemView.setOnClickListener(new VintageClickListener(this, holder));

        // Set a long click listener on every item inside of our explore list
        holder.itemView.setLongClickable(true);
        holder.itemView.setOnLongClickListener(new VintageLongClickListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Forwards to the typed overload below; the cast cannot fail because onCreateViewHolder
        // creates only WineRatingViewHolder.
        onBindViewHolder((WineRatingViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull WineRatingViewHolder holder, int position) {
        // Both groups are made visible first because the user-rating branch further down hides
        // them, and a recycled holder may carry that state.
        holder.placeholderView.setVisibility(View.VISIBLE);
        holder.contentGroup.setVisibility(View.VISIBLE);
        final Vintage vintage = getItem(position);
        // A null item leaves the card with whatever text and image it had from its last bind.
        if (vintage == null) {
            return;
        }

        Uri imageUri = VintageHelper.getLocalBottleUri(vintage);
        // A local bottle photo is loaded by Picasso, scaled to fit inside the view, with the
        // vector placeholder shown while it loads. The tag true marks a real photo, and false
        // marks a generic bottle.
        if (imageUri != null) {
            com.squareup.picasso.RequestCreator request = Picasso.get().load(imageUri);
            request.fit();
            request.centerInside();
            request.placeholder(getPlaceholderDrawable(holder.bottleImage.getContext()));
            request.into(holder.bottleImage, null);
            holder.bottleImage.setTag(true);
        } else {
            WineType wineType;
            // Backend vintages hold their wine in a field, while local ones expose getLocal_wine.
            // Either way a missing wine gives a null type, which picks the placeholder bottle.
            if (vintage instanceof VintageBackend) {
                VintageBackend vintageBackend = (VintageBackend) vintage;
                wineType = vintageBackend.wine == null ? null : vintageBackend.wine.getType_id();
            } else {
                wineType = vintage.getLocal_wine() == null ? null : vintage.getLocal_wine().getType_id();
            }
            holder.bottleImage.setImageResource(getBottleImage(wineType));
            holder.bottleImage.setTag(false);
        }

        Wine localWine = vintage.getLocal_wine();
        if (localWine != null) {
            if (!TextUtils.isEmpty(vintage.getYear())) {
                // The year is appended after a space when it is non-empty. For example, a wine
                // "Reserva" with year "2015" shows "Reserva 2015".
                holder.wineNameView.setText(localWine.getName() + " " + vintage.getYear());
            } else {
                holder.wineNameView.setText(localWine.getName());
            }
            // The wine name is written first and then replaced by the winery's name only when the
            // wine has a winery.
            holder.wineryNameView.setText(localWine.getName());
            Winery localWinery = localWine.getLocal_winery();
            if (localWinery != null) {
                holder.wineryNameView.setText(localWinery.getName());
            }
        }

        Statistics statistics = VintageHelper.toLocalStatistics(vintage);
        // A null or zero average counts as unrated.
        @SuppressWarnings("ConstantConditions") boolean hasReviews = statistics.ratingsAverage != null && statistics.ratingsAverage > 0;
        if (hasReviews) {
            holder.vintageRatingGroup.setVisibility(View.VISIBLE);
            holder.notYetRatedGroup.setVisibility(View.GONE);
            String num = ratingFormat.format(statistics.ratingsAverage);

            holder.vintageRatingView.setText(num);
            holder.ratingBar.setRating(statistics.ratingsAverage);
            boolean belowThreshold = StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status);
            // A BELOW_THRESHOLD status replaces the count with the "based on all vintages" text in
            // the ruby colour; otherwise the plural ratings count is shown in the light smoke
            // colour.
            if (belowThreshold) {
                holder.ratingCountView.setText(R.string.based_on_all_vintages_non_formatted);
                holder.ratingCountView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.ruby_bold));
            } else {
                holder.ratingCountView.setText(activity.getResources().getQuantityString(R.plurals.ratings, statistics.ratingsCount, statistics.ratingsCount));
                holder.ratingCountView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.smoke_light));
            }
        } else {
            // INVISIBLE rather than GONE keeps the rating row's space, so cards keep the same
            // height.
            holder.vintageRatingGroup.setVisibility(View.INVISIBLE);
            holder.notYetRatedGroup.setVisibility(View.VISIBLE);
        }

        // Price, discount and strike views are cleared before either price source is read, so a
        // recycled card never shows an earlier vintage's price.
        boolean hasCurrentPrice = true;
        holder.priceView.setVisibility(View.INVISIBLE);
        PriceStrikeHelper.clear(holder.discountContainer);
        holder.strikePriceView.setVisibility(View.INVISIBLE);
        holder.strikePriceView.setText(null);

        holder.rankingText.setText(String.valueOf(position + 1));

        if (priceLookup != null) {
            // The map is checked with containsKey and the value is then null-checked, so a missing
            // key and a null entry both count as having no current price.
            if (priceLookup.prices.containsKey(vintage.getId())) {
                PriceAvailabilityResponse.Price price = priceLookup.prices.get(vintage.getId());
                if (price != null) {
                    marketPriceId = price.id;

                    // The strike price and discount badge depend only on a positive
                    // discounted_from. They can show even when the price type is not one of the
                    // available types and the price itself stays hidden.
                    if (price.discounted_from > 0) {
                        setStrikePrice(holder.strikePriceView, price.amount, price.discounted_from, price.currency);
                        PriceStrikeHelper.bindPrice(price, holder.discountContainer);
                    }

                    // Only price types listed in PriceAvailabilityHelper.availableTypes are shown
                    // as a current price; any other type counts as no current price.
                    if (!PriceAvailabilityHelper.availableTypes.contains(price.type)) {
                        hasCurrentPrice = false;
                    } else {
                        holder.priceView.setPrice(price.amount, price.currency);
                        holder.priceView.setVisibility(View.VISIBLE);
                    }
                } else {
                    hasCurrentPrice = false;
                }
            } else {
                hasCurrentPrice = false;
            }
        } else {
            PriceAvailability priceAvailability = vintage.getPriceAvailability();
            // The vintage's own availability needs a currency and a market price, or the card has
            // no current price.
            if (priceAvailability == null || priceAvailability.getCurrency() == null || priceAvailability.getMarketPrice() == null) {
                hasCurrentPrice = false;
            } else {
                marketPriceId = priceAvailability.getMarketPrice().getId();
                if (priceAvailability.getCurrency() != null && priceAvailability.getMarketPrice() != null && priceAvailability.getMarketPrice().getDiscounted_from() > 0) {
                    setStrikePrice(holder.strikePriceView, priceAvailability.getMarketPrice().getAmount(), priceAvailability.getMarketPrice().getDiscounted_from(), priceAvailability.getCurrency());
                    PriceStrikeHelper.bindAvailability(priceAvailability, holder.discountContainer);
                }

                if (!PriceAvailabilityHelper.availableTypes.contains(priceAvailability.getMarketPrice().getType())) {
                    hasCurrentPrice = false;
                } else {
                    holder.priceView.setPrice(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
                    holder.priceView.setVisibility(View.VISIBLE);
                }
            }
        }

        // OR-ing the flag keeps any existing paint flags, and repeating it on each bind has no
        // further effect.
        holder.strikePriceView.setPaintFlags(holder.strikePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.availabilityView.setVisibility(View.GONE);
        // The availability notice appears only when no current price was shown and ratings are not
        // expanded.
        if (!hasCurrentPrice && !ratingsExpanded) {
            holder.availabilityView.setVisibility(View.VISIBLE);
        }

        holder.discountExpiredView.setVisibility(View.GONE);
        if (holder.discountExpiredView.getVisibility() == View.VISIBLE) {
            holder.strikePriceView.setVisibility(View.INVISIBLE);
        }

        // All review and offer groups start hidden, and at most one of the branches below reveals
        // them.
        holder.reviewGroup.setVisibility(View.GONE);
        holder.offerGroup.setVisibility(View.GONE);
        holder.reviewWithNoteGroup.setVisibility(View.GONE);
        holder.reviewWithoutNoteGroup.setVisibility(View.GONE);

        // showReviews, showOffers, countryManager, dealCache, userRatings, ratedYears and
        // sectionName are read from the superclass.
        if (showReviews || showOffers) {
            PriceAvailability priceAvailability = vintage.getPriceAvailability();
            boolean offerDetailsFound = false;

            // An offer needs offers turned on, a country manager with a user, and a market price
            // id on the vintage's availability. It is then looked up only in dealCache.
            if (showOffers && countryManager != null && countryManager.user != null && priceAvailability != null && priceAvailability.getMarket_price_id() != null) {
                long marketPriceId = priceAvailability.getMarket_price_id();

                DealResponse dealResponse = dealCache != null && dealCache.contains(marketPriceId) ? dealCache.get(marketPriceId) : null;

                // Only a deal whose promo page has a non-empty offer title is shown; anything
                // shorter leaves offerDetailsFound false, so a review may show instead.
                if (dealResponse != null && dealResponse.price != null && dealResponse.price.deal != null &&
                        dealResponse.price.deal.promo_page_information != null && !TextUtils.isEmpty(dealResponse.price.deal.promo_page_information.offer_title)) {
                    holder.reviewGroup.setVisibility(View.VISIBLE);
                    holder.offerGroup.setVisibility(View.VISIBLE);

                    final int tintColor = androidx.core.content.ContextCompat.getColor(activity, R.color.barrel_bright);
                    // mutate() gives each view its own drawable state, so tinting this card does
                    // not tint other views that share the same drawable resource.
                    androidx.core.graphics.drawable.DrawableCompat.setTint(holder.perfectBottleShotReviewContainer.getBackground().mutate(), tintColor);
                    androidx.core.graphics.drawable.DrawableCompat.setTint(holder.guideArrow.getDrawable().mutate(), tintColor);
                    androidx.core.graphics.drawable.DrawableCompat.setTint(holder.outlineOverlay.getBackground().mutate(), tintColor);

                    String offerTitle = dealResponse.price.deal.promo_page_information.offer_title;
                    holder.offerTitleView.setText(offerTitle);

                    String userFirstSpacedLast = countryManager.user.getAlias();
                    holder.editorNameView.setText(userFirstSpacedLast);
                    // With no user image or variations, Picasso gets a null path and the round
                    // placeholder is shown.
                    com.squareup.picasso.RequestCreator profileRequest = Picasso.get().load(countryManager.user.image != null && countryManager.user.image.variations != null ? countryManager.user.image.variations.small_square : null);
                    profileRequest.placeholder(R.drawable.ic_user_placeholder_round_24dp);
                    profileRequest.fit();
                    profileRequest.centerCrop();
                    profileRequest.transform(PicassoHelper.profileImageTransformation);
                    profileRequest.into(holder.editorProfileImage, null);
                    // The offer teaser has no click action, so a listener left from an earlier
                    // review bind is removed.
                    holder.selectableReview.setOnClickListener(null);

                    offerDetailsFound = true;
                }
            }

            // A review is shown only when no offer was found, so an offer always takes priority.
            if (!offerDetailsFound && showReviews) {
                long vintageId = vintage.getId();

                // When reviewsByVintage is set, it is the only source, with no fallback to
                // ExploreCache. ExploreCache.reviews is used only when reviewsByVintage is null.
                ReviewBackend review = reviewsByVintage != null ? reviewsByVintage.get(vintageId) :
                        ExploreCache.reviews != null && ExploreCache.reviews.containsKey(vintageId) ? ExploreCache.reviews.get(vintageId) : null;
                // Only reviews rated 3.5 or higher are shown. For example, 3.4 leaves the review
                // group hidden, while 3.5 shows it.
                if (review != null && review.getRating() >= 3.5d) {
                    holder.reviewGroup.setVisibility(View.VISIBLE);

                    // The tints are cleared because a recycled card may still carry the offer
                    // tint.
                    holder.perfectBottleShotReviewContainer.getBackground().setTintList(null);
                    holder.guideArrow.getDrawable().setTintList(null);
                    holder.outlineOverlay.getBackground().setTintList(null);

                    ImageView profileImageView;
                    ImageView premiumBadge;
                    TextView userNameView;
                    TextView reviewRatingView;
                    // A non-empty note picks the with-note view set, and otherwise the
                    // without-note set. The code after the branch fills whichever set was picked.
                    if (!TextUtils.isEmpty(review.getNote())) {
                        holder.reviewWithNoteGroup.setVisibility(View.VISIBLE);
                        String note = review.getNote();

                        TextView reviewNoteView;
                        reviewNoteView = holder.reviewNoteView;

                        reviewNoteView.setText(note);
                        // The note is set first and then sanitized in place on the view.
                        NoteSanitizer.getInstance().sanitize(reviewNoteView, false);

                        profileImageView = holder.profileImage;
                        premiumBadge = holder.premiumBadge;
                        userNameView = holder.reviewerView;
                        reviewRatingView = holder.reviewRatingView;
                    } else {
                        holder.reviewWithoutNoteGroup.setVisibility(View.VISIBLE);
                        profileImageView = holder.profileImageNonNote;
                        premiumBadge = holder.premiumBadgeNonNote;
                        userNameView = holder.reviewerNonNote;
                        reviewRatingView = holder.reviewRatingNonNote;
                    }

                    reviewRatingView.setText(com.soltator.views.TextUtils.getRatingString(review.getRating()));

                    ReviewViewHelper.setUserNameAndBadge(review, userNameView, profileImageView, null, premiumBadge);

                    holder.selectableReview.setOnClickListener(new MultiActionClickListener2(0, this, holder, review));
                }
            }
        }

        // If we have userRatings, override the current view
        if (userRatings != null && userRatings.containsKey(vintage.getId())) {
            holder.yourRatingGroup.setVisibility(View.VISIBLE);
            holder.vintageRatingGroup.setVisibility(View.GONE);
            holder.notYetRatedGroup.setVisibility(View.GONE);
            holder.contentGroup.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.GONE);


            ViewGroup.LayoutParams layoutParams = holder.discountContainer.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.leftMargin = (int) ViewUtils.dipToPixelNew(activity, 32f);
                holder.discountContainer.setLayoutParams(marginLayoutParams);
            }

            // getYear() must be non-null here, since equals is called on it. When the rated year
            // differs from this vintage's year, the text names the rated year; otherwise the plain
            // "you rated it" text is used.
            boolean ratedThisVintage = vintage.getYear().equals(ratedYears.get(vintage.getId()));
            if (!ratedThisVintage) {
                holder.youRatedView.setText(activity.getString(R.string.you_rated_the, ratedYears.get(vintage.getId())));
            } else {
                holder.youRatedView.setText(activity.getString(R.string.you_rated_it_normal));
            }

            // The rating view is optional in the layout, so it is null-checked before use.
            if (holder.yourRatingView != null)
                holder.yourRatingView.setText(com.soltator.views.TextUtils.getRatingString(userRatings.get(vintage.getId())));
        }

        holder.wineNameView.setVisibility(hideTopRow ? View.GONE : View.VISIBLE);
        holder.wineryNameView.setVisibility(hideBottomRow ? View.GONE : View.VISIBLE);
        if (showReactions) {
            // Casting to WineItemViewHolder makes Java pick the overridable hook overload at
            // compile time, instead of the WineRatingViewHolder overload that only sets the more
            // button.
            bindReviewFlags((WineItemViewHolder) holder, vintage);
        }

        if (isSectionVisible(loadingState, sectionName, wineStyle)) {
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout container = (ConstraintLayout) holder.perfectBottleContainer;
            set.clone(container);
            // The more button is anchored under the strike price when that is visible, otherwise
            // under the price view. The constraints are cloned from the container and applied back
            // on every bind.
            if (holder.strikePriceView.getVisibility() == View.VISIBLE) {
                set.connect(holder.moreButton.getId(), ConstraintSet.TOP, holder.strikePriceView.getId(), ConstraintSet.BOTTOM);
            } else {
                set.connect(holder.moreButton.getId(), ConstraintSet.TOP, holder.priceView.getId(), ConstraintSet.BOTTOM);
            }
            set.applyTo(container);
            holder.moreButton.setVisibility(View.VISIBLE);
            // A new debounced listener captures this bind's vintage, so the sheet opens for the
            // card's current item.
            holder.moreButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    long vintageId = vintage.getId();

                    openReactions(vintageId, false);
                }
            });
        }
    }

    /**
     * Shows the price before the discount, struck through; nothing shows without a higher
     * earlier price.
     */
    public void setStrikePrice(TextView view, float amount, Float discountedFrom, java.util.Currency currency) {
        // Nothing shows when the earlier price is missing or not above the current amount. For
        // example, amount 20 with discountedFrom 25 shows 25 formatted in the currency and app
        // locale, while 20 with 20 hides the view.
        if (discountedFrom == null || discountedFrom <= amount) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        view.setText(com.soltator.views.TextUtils.avgPriceFormatter(discountedFrom, currency, LocaleManager.getInstance().getLocale()));
        view.setVisibility(View.VISIBLE);
    }

    public void setStrikePrice(TextView view, Float amount, Float discountedFrom, String currencyCode) {
        // A null amount becomes 0, so any positive earlier price is shown. A null currency code
        // stays null, while an unrecognised code makes Currency.getInstance throw
        // IllegalArgumentException.
        setStrikePrice(view, amount != null ? amount : 0f, discountedFrom, currencyCode == null ? null : java.util.Currency.getInstance(currencyCode));
    }

    /** With reactions on, every card offers the reactions sheet from its more button. */
    public void bindReviewFlags(WineRatingViewHolder holder, final Vintage vintage) {
        // The button is shown, and its debounced listener opens the reactions sheet logged as a
        // more-button tap.
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.moreButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openReactions(vintage.getId(), false);
            }
        });
    }

    /**
     * The review flags of any wine row, the hook that subclasses override. Here every rating card
     * offers the reactions sheet from its more button.
     */
    public void bindReviewFlags(WineItemViewHolder holder, Vintage vintage) {
        // Defaults to showing the more button, logged as a more-button tap.
        bindVintage(holder, vintage, false, true);
    }

    /**
     * Shows (showMoreButton) or hides a rating card's more button; a click opens the reactions
     * sheet, logged as a long press when fromLongPress is set. Other rows have no more button.
     */
    public void bindVintage(WineItemViewHolder holder, Vintage vintage, boolean fromLongPress, boolean showMoreButton) {
        // Only rating cards have a more button, so any other holder type is left untouched.
        if (!(holder instanceof WineRatingViewHolder)) {
            return;
        }
        if (showMoreButton) {
            bindReviewFlags((WineRatingViewHolder) holder, vintage);
            // The long-press variant replaces the debounced listener with a plain one, so the
            // sheet is logged with the "Long press" action.
            if (fromLongPress) {
                ((WineRatingViewHolder) holder).moreButton.setOnClickListener(v -> openReactions(vintage.getId(), true));
            }
        } else {
            ((WineRatingViewHolder) holder).moreButton.setVisibility(View.GONE);
        }
    }

    public final void openReactions(long vintageId, boolean fromLongPress) {
        // The analytics event records the band's section name and whether the sheet came from a
        // long press or the more button.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.PREMIUM_REACTIONS_ENTRY, "Band type", sectionName, "Action", fromLongPress ? "Long press" : "More button");
        // The sheet is shown on the activity's support fragment manager, not the fragmentManager
        // field, and gets the marketPriceId stored by the most recent bind that found a price.
        ReactionsBottomSheetDialogFragment.newInstance(null, vintageId, marketPriceId)
                .show(activity.getSupportFragmentManager(), "ReactionsBottomSheetDialogFragment");
    }

    /**
     * Maps a wine type to a generic bottle drawable. A null type, or any type not listed, gets the
     * placeholder bottle.
     */
    public static int getBottleImage(WineType wineLocalId) {
        int bottleImage;
        if (wineLocalId == null) {
            bottleImage = R.drawable.bottle_placeholder;
        } else {
            switch (wineLocalId) {
                case WHITE:
                    bottleImage = R.drawable.bottle_generic_2;
                    break;
                case RED:
                    bottleImage = R.drawable.bottle_generic_1;
                    break;
                case ROSE:
                    bottleImage = R.drawable.bottle_generic_4;
                    break;
                case DESSERT:
                    bottleImage = R.drawable.bottle_generic_7;
                    break;
                case FORTIFIED:
                    bottleImage = R.drawable.bottle_generic_24;
                    break;
                case SPARKLING:
                    bottleImage = R.drawable.bottle_generic_3;
                    break;
                default:
                    bottleImage = R.drawable.bottle_placeholder;
                    break;
            }
        }
        return bottleImage;
    }

    /**
     * Creates a new vector drawable on each call, used as the Picasso placeholder while a bottle
     * photo loads.
     */
    public static androidx.vectordrawable.graphics.drawable.VectorDrawableCompat getPlaceholderDrawable(Context context) {
        return androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(context.getResources(), R.drawable.bottle_placeholder, null);
    }

    public void onItemSelected(int position) {
    }
}
