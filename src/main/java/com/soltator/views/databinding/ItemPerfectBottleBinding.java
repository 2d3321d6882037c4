/*
 * Binds the item_perfect_bottle layout: bind looks up each required child by id under a
 * ConstraintLayout root, casts it to its expected widget type and passes them all to the private
 * constructor, which only stores them in public final fields. Lookups run in a fixed order inside
 * a labeled block, and the first one that returns null breaks out so the method can throw with
 * that view's resource name. The discount badge child is wrapped in its own
 * IncludeDiscountBadgeBinding, and the root itself doubles as perfectBottleShotContainer. Both
 * inflate overloads end in bind, so every binding, however created, has passed the same lookups.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.chip.Chip;
import com.soltator.views.FancyPriceView;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the item_perfect_bottle.xml view.
 */
public final class ItemPerfectBottleBinding implements ViewBinding {
    /**
     * The ConstraintLayout returned by getRoot; bind casts the view it was given for both this and
     * perfectBottleShotContainer, so they are the same object.
     */
    private final ConstraintLayout rootView;

    public final TextView availability;

    public final TextView averagePrice;

    public final TextView beforePrice;

    public final ImageView bottle;

    /**
     * Barriers and guidelines are ConstraintLayout helpers that position other views and are not
     * drawn themselves; bind still finds and type-checks them like any other child.
     */
    public final Barrier bottleBarrier;

    public final FancyPriceView buyButton;

    public final Barrier buyButtonBarrier;

    /**
     * Not a view but a nested binding, built by IncludeDiscountBadgeBinding.bind from the child
     * with id discount_badge_container.
     */
    public final IncludeDiscountBadgeBinding discountBadgeContainer;

    public final TextView discountExpired;

    public final Guideline guidelineWhiteCircle;

    public final Guideline guidelineWidth;

    public final View hack;

    public final ImageView ivMore;

    public final TextView matchPercentage;

    public final TextView notYetRated;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so changing it
     * shows or hides several children at once; which children depends on the Group's referenced
     * ids.
     */
    public final Group notYetRatedGroup;

    public final ImageView notYetRatedStar;

    /**
     * Set to the root view itself rather than a looked-up child; see bind.
     */
    public final ConstraintLayout perfectBottleShotContainer;

    public final TextView rankingRibbon;

    public final TextView ratingCount;

    public final IndicatorRatingBar starRating;

    public final Barrier vintageInfoBarrier;

    public final Group vintageInformationGroup;

    public final TextView vintageRating;

    public final Group vintageRatingGroup;

    public final View whiteCircle;

    public final TextView wineName;

    public final TextView wineryName;

    public final TextView youRated;

    public final Chip yourRating;

    public final Group yourRatingGroup;

    /**
     * Only bind calls this constructor, after every lookup has succeeded, so every view field is
     * non-null once a binding exists.
     */
    private ItemPerfectBottleBinding(ConstraintLayout rootView, TextView availability,
                                     TextView averagePrice, TextView beforePrice, ImageView bottle,
                                     Barrier bottleBarrier, FancyPriceView buyButton,
                                     Barrier buyButtonBarrier,
                                     IncludeDiscountBadgeBinding discountBadgeContainer,
                                     TextView discountExpired, Guideline guidelineWhiteCircle,
                                     Guideline guidelineWidth, View hack, ImageView ivMore,
                                     TextView matchPercentage, TextView notYetRated,
                                     Group notYetRatedGroup, ImageView notYetRatedStar,
                                     ConstraintLayout perfectBottleShotContainer,
                                     TextView rankingRibbon, TextView ratingCount,
                                     IndicatorRatingBar starRating, Barrier vintageInfoBarrier,
                                     Group vintageInformationGroup, TextView vintageRating,
                                     Group vintageRatingGroup, View whiteCircle, TextView wineName,
                                     TextView wineryName, TextView youRated, Chip yourRating,
                                     Group yourRatingGroup) {
        this.rootView = rootView;
        this.availability = availability;
        this.averagePrice = averagePrice;
        this.beforePrice = beforePrice;
        this.bottle = bottle;
        this.bottleBarrier = bottleBarrier;
        this.buyButton = buyButton;
        this.buyButtonBarrier = buyButtonBarrier;
        this.discountBadgeContainer = discountBadgeContainer;
        this.discountExpired = discountExpired;
        this.guidelineWhiteCircle = guidelineWhiteCircle;
        this.guidelineWidth = guidelineWidth;
        this.hack = hack;
        this.ivMore = ivMore;
        this.matchPercentage = matchPercentage;
        this.notYetRated = notYetRated;
        this.notYetRatedGroup = notYetRatedGroup;
        this.notYetRatedStar = notYetRatedStar;
        this.perfectBottleShotContainer = perfectBottleShotContainer;
        this.rankingRibbon = rankingRibbon;
        this.ratingCount = ratingCount;
        this.starRating = starRating;
        this.vintageInfoBarrier = vintageInfoBarrier;
        this.vintageInformationGroup = vintageInformationGroup;
        this.vintageRating = vintageRating;
        this.vintageRatingGroup = vintageRatingGroup;
        this.whiteCircle = whiteCircle;
        this.wineName = wineName;
        this.wineryName = wineryName;
        this.youRated = youRated;
        this.yourRating = yourRating;
        this.yourRatingGroup = yourRatingGroup;
    }

    @NonNull
    public static ItemPerfectBottleBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name.
        int id;
        // The labeled block runs the lookups in order; break missingId leaves it with id still
        // holding the id that just failed, and only a complete run reaches the return inside it.
        missingId: {
            id = R.id.availability;
            // findChildViewById returns null when no child has the id; a child with that id but
            // another type makes the cast throw ClassCastException instead of reaching the
            // missing-view message.
            TextView availability = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (availability == null) {
                break missingId;
            }

            id = R.id.average_price;
            TextView averagePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (averagePrice == null) {
                break missingId;
            }

            id = R.id.before_price;
            TextView beforePrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (beforePrice == null) {
                break missingId;
            }

            id = R.id.bottle;
            ImageView bottle = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bottle == null) {
                // Example: if availability, average_price and before_price are found but bottle is
                // not, id equals R.id.bottle at this break, and the thrown message names the
                // bottle resource; the lookups after it never run.
                break missingId;
            }

            id = R.id.bottle_barrier;
            Barrier bottleBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (bottleBarrier == null) {
                break missingId;
            }

            id = R.id.buy_button;
            // The layout must use FancyPriceView here and IndicatorRatingBar at star_rating, or
            // these casts throw.
            FancyPriceView buyButton = (FancyPriceView) ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.buy_button_barrier;
            Barrier buyButtonBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (buyButtonBarrier == null) {
                break missingId;
            }

            id = R.id.discount_badge_container;
            // Kept as a plain View because it is handed to the nested binding rather than stored
            // directly.
            View discountBadgeContainer = ViewBindings.findChildViewById(rootView, id);
            if (discountBadgeContainer == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates from here, so the later lookups in
            // this method are skipped.
            IncludeDiscountBadgeBinding binding_discountBadgeContainer = IncludeDiscountBadgeBinding.bind(discountBadgeContainer);

            id = R.id.discount_expired;
            TextView discountExpired = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountExpired == null) {
                break missingId;
            }

            id = R.id.guideline_white_circle;
            Guideline guidelineWhiteCircle = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineWhiteCircle == null) {
                break missingId;
            }

            id = R.id.guideline_width;
            Guideline guidelineWidth = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineWidth == null) {
                break missingId;
            }

            id = R.id.hack;
            // hack and whiteCircle are bound as plain View with no cast, so any view class is
            // accepted at those ids.
            View hack = ViewBindings.findChildViewById(rootView, id);
            if (hack == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.match_percentage;
            TextView matchPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (matchPercentage == null) {
                break missingId;
            }

            id = R.id.not_yet_rated;
            TextView notYetRated = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notYetRated == null) {
                break missingId;
            }

            id = R.id.not_yet_rated_group;
            Group notYetRatedGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (notYetRatedGroup == null) {
                break missingId;
            }

            id = R.id.not_yet_rated_star;
            ImageView notYetRatedStar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (notYetRatedStar == null) {
                break missingId;
            }

            // No lookup here: findChildViewById searches only below rootView, so the root view is
            // reused, and the cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            ConstraintLayout perfectBottleShotContainer = (ConstraintLayout) rootView;

            id = R.id.ranking_ribbon;
            TextView rankingRibbon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rankingRibbon == null) {
                break missingId;
            }

            id = R.id.rating_count;
            TextView ratingCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ratingCount == null) {
                break missingId;
            }

            id = R.id.star_rating;
            IndicatorRatingBar starRating = (IndicatorRatingBar) ViewBindings.findChildViewById(rootView, id);
            if (starRating == null) {
                break missingId;
            }

            id = R.id.vintage_info_barrier;
            Barrier vintageInfoBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (vintageInfoBarrier == null) {
                break missingId;
            }

            id = R.id.vintage_information_group;
            Group vintageInformationGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (vintageInformationGroup == null) {
                break missingId;
            }

            id = R.id.vintage_rating;
            TextView vintageRating = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (vintageRating == null) {
                break missingId;
            }

            id = R.id.vintage_rating_group;
            Group vintageRatingGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (vintageRatingGroup == null) {
                break missingId;
            }

            id = R.id.white_circle;
            View whiteCircle = ViewBindings.findChildViewById(rootView, id);
            if (whiteCircle == null) {
                break missingId;
            }

            id = R.id.wine_name;
            TextView wineName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wineName == null) {
                break missingId;
            }

            id = R.id.winery_name;
            TextView wineryName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (wineryName == null) {
                break missingId;
            }

            id = R.id.you_rated;
            TextView youRated = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (youRated == null) {
                break missingId;
            }

            id = R.id.your_rating;
            Chip yourRating = (Chip) ViewBindings.findChildViewById(rootView, id);
            if (yourRating == null) {
                break missingId;
            }

            id = R.id.your_rating_group;
            Group yourRatingGroup = (Group) ViewBindings.findChildViewById(rootView, id);
            if (yourRatingGroup == null) {
                break missingId;
            }

            return new ItemPerfectBottleBinding((ConstraintLayout) rootView, availability,
                    averagePrice, beforePrice, bottle, bottleBarrier, buyButton, buyButtonBarrier,
                    binding_discountBadgeContainer, discountExpired, guidelineWhiteCircle,
                    guidelineWidth, hack, ivMore, matchPercentage, notYetRated, notYetRatedGroup,
                    notYetRatedStar, perfectBottleShotContainer, rankingRibbon, ratingCount,
                    starRating, vintageInfoBarrier, vintageInformationGroup, vintageRating,
                    vintageRatingGroup, whiteCircle, wineName, wineryName, youRated, yourRating,
                    yourRatingGroup);
        }
        // Reached only after a break; id is the first required view, in lookup order, that was not
        // found, turned into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a missing view as this NullPointerException, never as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPerfectBottleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @SuppressWarnings("UnusedReturnValue")
    @NonNull
    public static ItemPerfectBottleBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is always passed as false here, so the inflater uses root only to build
        // layout params; attaching happens below through addView.
        View view = inflater.inflate(R.layout.item_perfect_bottle, root, false);
        // root must be non-null when attachToRoot is true, because addView is called on it; the
        // view is attached before bind checks its children.
        if (attachToRoot) {
            root.addView(view);
        }
        // bind runs on the freshly inflated tree, so a layout missing any required id fails here
        // with the missing-view message.
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Narrows ViewBinding's View return type to ConstraintLayout.
        return rootView;
    }
}
