/*
 * Gathers the views of one vintage card row so that binding code can fill them without searching
 * the view tree again. The constructor runs each findViewById lookup once, against the row's own
 * itemView, and stores the result in a final field. The explore-results card and the super card
 * each use their own group of fields, and an id that a layout lacks leaves its field null. Binding
 * code must therefore null-check any field it touches that its layout may not have. Because the
 * fields never change, a recycled holder keeps the same views for every item bound to it.
 */
package app.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.FancyPriceView;

import soltator.web.app.R;

/**
 * The vintage card row of the explore results and the super-card bands. Both inflate a card
 * layout; a layout without one of the views (the explore loading row) leaves that field null.
 */
public class VintageViewHolder extends RecyclerView.ViewHolder {
    // Explore results card
    public final TextView headerText;
    /**
     * Fields are typed by the widget class the code needs, so each id's view in the layout must be
     * that class or a subclass.
     */
    public final TextView highlightText;
    public final View reviewSpacer;
    public final View reviewSeparator;
    /**
     * These review fields belong to the review part of the explore card, and each can be null
     * separately, depending on the layout.
     */
    public final View reviewBackground;
    public final View reviewPlaceholder;
    public final View reviewContainer;
    public final ImageView userAvatar;
    public final TextView userName;
    public final TextView reviewNote;
    public final TextView reviewRating;
    /**
     * The view behind this id must be a CompoundButton, because the generic lookup is cast on
     * assignment and a mismatch throws ClassCastException when the holder is built.
     */
    public final CompoundButton wishlistToggle;
    /** The same toggle as {@link #wishlistToggle}. */
    public final CompoundButton wishlistButton;
    public final TextView ratingAverage;
    public final TextView ratingsCount;
    public final RatingBar ratingBar;
    public final View badgeGroup;
    public final View badgeDivider;
    public final TextView badgeText;
    public final ImageView badgeIcon;
    public final View extraLabel;
    public final View noReviewPrompt;
    public final ImageView bottleImage;
    public final View bottleShotGroup;
    public final ImageView bottleShotImage;
    /**
     * FancyPriceView is a custom view, so this id must hold that class in any layout that includes
     * it.
     */
    public final FancyPriceView averagePrice;
    public final View averagePriceGroup;
    public final TextView priceLabel;
    public final FancyPriceView priceView;
    public final TextView discountedPrice;
    /**
     * This field is a ViewGroup rather than a plain View, so binding code can add or remove price
     * tag children inside it.
     */
    public final ViewGroup priceTagContainer;
    public final ImageView flavorIcon;
    public final View flavorContainer;
    /**
     * A ViewAnimator shows one child at a time, letting binding switch the flavor area between the
     * states the layout defines as children.
     */
    public final ViewAnimator flavorAnimator;
    /**
     * A nested RecyclerView needs its own adapter and layout manager, which nothing in this holder
     * sets.
     */
    public final RecyclerView flavorList;
    public final View premiumBadge;
    public final View sponsoredLabel;
    public final View recommendationFeedback;
    public final View recommendationDivider;
    public final ImageView recommendationIcon;
    public final TextView recommendationText;
    public final ImageView wineImage;
    public final TextView wineryName;
    public final TextView wineName;
    public final TextView regionText;
    public final ImageView countryFlag;
    public final View moreButton;

    // Super card
    public final View headerContainer;
    /**
     * The super card fields below use ids separate from the explore card fields above, so a layout
     * can fill either group, both, or neither.
     */
    public final ImageView placeholderImage;
    public final View cardBackground;
    public final View contentBackground;
    public final View cardContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View secondaryInfo;
    public final View tertiaryInfo;
    public final View statusInfo;
    public final ImageView backgroundImage;
    public final ImageView labelImage;
    public final View bottleGroup;
    public final TextView regionCountry;
    public final TextView originalPrice;
    /**
     * Like priceTagContainer, this is a ViewGroup so that binding code can put child views in it.
     */
    public final ViewGroup priceBadge;
    public final View highlightGroup;
    public final ImageView highlightIcon;
    public final TextView reviewUserName;
    public final View countdownContainer;
    public final TextView countdownText;
    public final View countryManagerGroup;
    public final TextView countryManagerName;
    public final View likeButton;
    public final View likeDivider;
    public final ImageView likeIcon;
    public final TextView likeText;

    /**
     * itemView is kept by RecyclerView.ViewHolder, which throws IllegalArgumentException when it
     * is null, so every lookup below runs on a non-null view.
     */
    public VintageViewHolder(View itemView) {
        super(itemView);
        // Each lookup searches the whole subtree of itemView and returns the first match, so an id
        // used twice in one layout yields only its first view.
        headerText = itemView.findViewById(R.id.header_text);
        highlightText = itemView.findViewById(R.id.highlight_text);
        reviewSpacer = itemView.findViewById(R.id.review_spacer);
        reviewSeparator = itemView.findViewById(R.id.review_separator);
        reviewBackground = itemView.findViewById(R.id.review_background);
        reviewPlaceholder = itemView.findViewById(R.id.review_placeholder);
        reviewContainer = itemView.findViewById(R.id.review_container);
        userAvatar = itemView.findViewById(R.id.user_avatar);
        userName = itemView.findViewById(R.id.user_name);
        reviewNote = itemView.findViewById(R.id.review_note);
        reviewRating = itemView.findViewById(R.id.review_rating);
        wishlistToggle = itemView.findViewById(R.id.wishlist_toggle);
        // No second lookup is made here: both fields hold the same object, so a listener or state
        // set through one shows through the other, and both are null together.
        wishlistButton = wishlistToggle;
        ratingAverage = itemView.findViewById(R.id.rating_average);
        ratingsCount = itemView.findViewById(R.id.ratings_count);
        ratingBar = itemView.findViewById(R.id.rating_bar);
        badgeGroup = itemView.findViewById(R.id.badge_group);
        badgeDivider = itemView.findViewById(R.id.badge_divider);
        badgeText = itemView.findViewById(R.id.badge_text);
        badgeIcon = itemView.findViewById(R.id.badge_icon);
        extraLabel = itemView.findViewById(R.id.extra_label);
        noReviewPrompt = itemView.findViewById(R.id.no_review_prompt);
        bottleImage = itemView.findViewById(R.id.bottle_image);
        bottleShotGroup = itemView.findViewById(R.id.bottle_shot_group);
        bottleShotImage = itemView.findViewById(R.id.bottle_shot_image);
        averagePrice = itemView.findViewById(R.id.average_price);
        averagePriceGroup = itemView.findViewById(R.id.average_price_group);
        priceLabel = itemView.findViewById(R.id.price_label);
        priceView = itemView.findViewById(R.id.price_view);
        discountedPrice = itemView.findViewById(R.id.discounted_price);
        priceTagContainer = itemView.findViewById(R.id.price_tag_container);
        flavorIcon = itemView.findViewById(R.id.flavor_icon);
        flavorContainer = itemView.findViewById(R.id.flavor_container);
        flavorAnimator = itemView.findViewById(R.id.flavor_animator);
        // The nested list's view is stored as is, and any adapter or scrolling setup happens in
        // binding code.
        flavorList = itemView.findViewById(R.id.flavor_list);
        premiumBadge = itemView.findViewById(R.id.premium_badge);
        sponsoredLabel = itemView.findViewById(R.id.sponsored_label);
        recommendationFeedback = itemView.findViewById(R.id.recommendation_feedback);
        recommendationDivider = itemView.findViewById(R.id.recommendation_divider);
        recommendationIcon = itemView.findViewById(R.id.recommendation_icon);
        recommendationText = itemView.findViewById(R.id.recommendation_text);
        wineImage = itemView.findViewById(R.id.wine_image);
        wineryName = itemView.findViewById(R.id.winery_name);
        wineName = itemView.findViewById(R.id.wine_name);
        regionText = itemView.findViewById(R.id.region_text);
        countryFlag = itemView.findViewById(R.id.country_flag);
        moreButton = itemView.findViewById(R.id.more_button);

        // Super card lookups start here, and an explore layout without these ids leaves every
        // field from here on null.
        headerContainer = itemView.findViewById(R.id.header_container);
        placeholderImage = itemView.findViewById(R.id.placeholder_image);
        cardBackground = itemView.findViewById(R.id.card_background);
        contentBackground = itemView.findViewById(R.id.content_background);
        cardContainer = itemView.findViewById(R.id.card_container);
        titleText = itemView.findViewById(R.id.title_text);
        subtitleText = itemView.findViewById(R.id.subtitle_text);
        secondaryInfo = itemView.findViewById(R.id.secondary_info);
        tertiaryInfo = itemView.findViewById(R.id.tertiary_info);
        statusInfo = itemView.findViewById(R.id.status_info);
        backgroundImage = itemView.findViewById(R.id.background_image);
        labelImage = itemView.findViewById(R.id.label_image);
        bottleGroup = itemView.findViewById(R.id.bottle_group);
        regionCountry = itemView.findViewById(R.id.region_country);
        originalPrice = itemView.findViewById(R.id.original_price);
        // A view with this id that is not a ViewGroup fails the cast, just like priceTagContainer
        // above.
        priceBadge = itemView.findViewById(R.id.price_badge);
        highlightGroup = itemView.findViewById(R.id.highlight_group);
        highlightIcon = itemView.findViewById(R.id.highlight_icon);
        reviewUserName = itemView.findViewById(R.id.review_user_name);
        countdownContainer = itemView.findViewById(R.id.countdown_container);
        countdownText = itemView.findViewById(R.id.countdown_text);
        countryManagerGroup = itemView.findViewById(R.id.country_manager_group);
        countryManagerName = itemView.findViewById(R.id.country_manager_name);
        likeButton = itemView.findViewById(R.id.like_button);
        likeDivider = itemView.findViewById(R.id.like_divider);
        likeIcon = itemView.findViewById(R.id.like_icon);
        // This is the last lookup, and since no field is assigned again after it, binding code
        // cannot replace a view once the holder exists.
        likeText = itemView.findViewById(R.id.like_text);
    }
}
