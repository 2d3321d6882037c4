/*
 * Holds the views of one wine row in a RecyclerView. They cover the wine's rating, price and
 * discount views, two alternative review layouts (with and without a note), an editor block and a
 * few overlays. All lookups happen in the constructor, and every field is final, so each holder
 * stays tied to the layout it was created with.
 */
package app.callbacks2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

/**
 * Looks up every view of a wine row once, so binding a recycled row reuses these references
 * instead of searching the tree again. The ids come from com.soltator.views.R, and any id missing
 * from the inflated layout leaves its field null.
 */
public class WineItemViewHolder extends RecyclerView.ViewHolder {
    public final View wineItemContainer;
    public final View avgRatingIcon;
    /**
     * A custom price view; the generic lookup casts to it, so any other view type under this id
     * fails at construction.
     */
    public final FancyPriceView buyButton;
    public final TextView rankingRibbon;
    public final TextView averagePrice;
    public final TextView availability;
    /**
     * Typed as ViewGroup, so children can be added to or removed from it without a cast.
     */
    public final ViewGroup discountBadgeContainer;
    public final TextView beforePrice;
    /**
     * yourRating, reviewRating and reviewRatingNonNote are Material Chips; the rest of the rating
     * and price text is in plain TextViews.
     */
    public final Chip yourRating;
    public final TextView youRated;
    public final TextView discountExpired;

    /**
     * Also a ViewGroup, so binding code can fill it with child views directly.
     */
    public final ViewGroup perfectBottleShotReviewContainer;

    /**
     * Each Group is a ConstraintLayout helper that sets the visibility of all the views it
     * references at once. This lets binding code show or hide a whole block through one field.
     */
    public final Group reviewGroup;
    public final Group reviewWithNoteGroup;
    public final ImageView profileImage;
    public final ImageView premiumBadge;
    public final TextView reviewNote;
    public final TextView reviewer;
    public final Chip reviewRating;

    /**
     * The block for reviews without a note uses its own view ids. These are separate views from
     * the note block's, not the same ones reused.
     */
    public final Group reviewWithoutNoteGroup;
    public final ImageView profileImageNonNote;
    public final ImageView premiumBadgeNonNote;
    public final TextView reviewerNonNote;
    public final Chip reviewRatingNonNote;

    /**
     * The editor block and the rating-state groups are separate Group instances, so each can be
     * shown or hidden independently.
     */
    public final Group wineEditorGroup;
    public final Group vintageRatingGroup;
    public final Group notYetRatedGroup;
    public final Group vintageInformationGroup;
    public final Group yourRatingGroup;
    public final TextView reviewNoteEditor;
    public final ImageView profileImageEditor;
    public final TextView editorName;
    public final ImageView guideArrow;

    /**
     * Typed only as View, so anything beyond generic View methods needs a cast.
     */
    public final View outlineOverlay;
    public final View whiteCircle;

    /**
     * Also a plain View; click handling or visibility is all it offers without a cast.
     */
    public final View selectableReview;

    /**
     * Each findViewById result is cast to its field's type at assignment. A layout that has a view
     * of a different type under one of these ids throws ClassCastException here.
     */
    public WineItemViewHolder(View itemView) {
        super(itemView);
        wineItemContainer = itemView.findViewById(R.id.wine_item_container);
        ImageView image = itemView.findViewById(R.id.image);
        TextView rating = itemView.findViewById(R.id.rating);
        avgRatingIcon = itemView.findViewById(R.id.avgrating_icon_imageview);
        buyButton = itemView.findViewById(R.id.buy_button);
        TextView name = itemView.findViewById(R.id.name);
        rankingRibbon = itemView.findViewById(R.id.ranking_ribbon);
        averagePrice = itemView.findViewById(R.id.average_price);
        availability = itemView.findViewById(R.id.availability);
        discountBadgeContainer = itemView.findViewById(R.id.discount_badge_container);
        beforePrice = itemView.findViewById(R.id.before_price);
        yourRating = itemView.findViewById(R.id.your_rating);
        youRated = itemView.findViewById(R.id.you_rated);
        discountExpired = itemView.findViewById(R.id.discount_expired);

        perfectBottleShotReviewContainer = itemView.findViewById(R.id.perfect_bottle_shot_review_container);

        reviewGroup = itemView.findViewById(R.id.review_group);
        reviewWithNoteGroup = itemView.findViewById(R.id.review_with_note_group);
        profileImage = itemView.findViewById(R.id.profile_image);
        premiumBadge = itemView.findViewById(R.id.premium_badge);
        reviewNote = itemView.findViewById(R.id.review_note);
        reviewer = itemView.findViewById(R.id.reviewer);
        reviewRating = itemView.findViewById(R.id.review_rating);

        reviewWithoutNoteGroup = itemView.findViewById(R.id.review_without_note_group);
        profileImageNonNote = itemView.findViewById(R.id.profile_image_non_note);
        premiumBadgeNonNote = itemView.findViewById(R.id.premium_badge_non_note);
        reviewerNonNote = itemView.findViewById(R.id.reviewer_non_note);
        reviewRatingNonNote = itemView.findViewById(R.id.review_rating_non_note);

        wineEditorGroup = itemView.findViewById(R.id.wine_editor_group);
        vintageRatingGroup = itemView.findViewById(R.id.vintage_rating_group);
        notYetRatedGroup = itemView.findViewById(R.id.not_yet_rated_group);
        vintageInformationGroup = itemView.findViewById(R.id.vintage_information_group);
        yourRatingGroup = itemView.findViewById(R.id.your_rating_group);
        reviewNoteEditor = itemView.findViewById(R.id.review_note_editor);
        profileImageEditor = itemView.findViewById(R.id.profile_image_editor);
        editorName = itemView.findViewById(R.id.editor_name);
        guideArrow = itemView.findViewById(R.id.guide_arrow);

        outlineOverlay = itemView.findViewById(R.id.outline_overlay);
        whiteCircle = itemView.findViewById(R.id.white_circle);

        // Final fields must all be assigned before the constructor ends, so any new field needs a
        // lookup in this constructor too.
        selectableReview = itemView.findViewById(R.id.selectable_review);
    }
}
