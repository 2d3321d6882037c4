package app.callbacks2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

/**
 * ViewHolder for a wine row with its bottle, rating and names.
 */
public final class WineRatingViewHolder extends WineItemViewHolder {
    public final ImageView bottleImage;
    public final TextView vintageRatingView;
    public final RatingBar ratingBar;
    public final TextView ratingCountView;
    public final TextView wineNameView;
    public final TextView wineryNameView;
    public final ImageView moreButton;
    public final View perfectBottleContainer;

    /** Names the band adapters use for views of the base holder. */
    public final FancyPriceView priceView;
    public final TextView strikePriceView;
    public final ViewGroup discountContainer;
    public final TextView rankingText;
    public final TextView availabilityView;
    public final TextView discountExpiredView;
    public final TextView youRatedView;
    public final TextView yourRatingView;
    public final TextView reviewNoteView;
    public final TextView reviewerView;
    public final TextView reviewRatingView;
    public final TextView editorNameView;
    public final ImageView editorProfileImage;
    /** Vintage name, rating and price, hidden while the user's own rating is shown. */
    public final Group contentGroup;

    /** The offer teaser uses the editor-note views in place of a review. */
    public final Group offerGroup;
    public final TextView offerTitleView;
    /** White circle behind the bottle, hidden with the content. */
    public final View placeholderView;

    /** Names the vintage list adapter uses for views of the base holder. */
    public final TextView extraInfoView;
    public final TextView originalPriceView;
    public final TextView priceUnavailableView;
    public final ViewGroup badgeContainer;

    /**
     * Each view is looked up once per holder. A view id missing from the layout leaves its field
     * null.
     */
    public WineRatingViewHolder(View view) {
        super(view);

        bottleImage = view.findViewById(R.id.bottle);
        vintageRatingView = view.findViewById(R.id.vintage_rating);
        ratingBar = view.findViewById(R.id.star_rating);
        ratingCountView = view.findViewById(R.id.rating_count);
        wineNameView = view.findViewById(R.id.wine_name);
        wineryNameView = view.findViewById(R.id.winery_name);
        perfectBottleContainer = view.findViewById(R.id.perfect_bottle_shot_container);
        moreButton = view.findViewById(R.id.iv_more);

        priceView = buyButton;
        strikePriceView = beforePrice;
        discountContainer = discountBadgeContainer;
        rankingText = rankingRibbon;
        availabilityView = availability;
        discountExpiredView = discountExpired;
        youRatedView = youRated;
        yourRatingView = yourRating;
        reviewNoteView = reviewNote;
        reviewerView = reviewer;
        reviewRatingView = reviewRating;
        editorNameView = editorName;
        editorProfileImage = profileImageEditor;
        contentGroup = vintageInformationGroup;
        offerGroup = wineEditorGroup;
        offerTitleView = reviewNoteEditor;
        placeholderView = whiteCircle;
        extraInfoView = averagePrice;
        originalPriceView = beforePrice;
        priceUnavailableView = availability;
        badgeContainer = discountBadgeContainer;

        // Marked long-clickable so long presses reach the row itself.
        view.setLongClickable(true);
    }
}
