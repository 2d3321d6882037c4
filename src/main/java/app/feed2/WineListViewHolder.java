package app.feed2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** One row of a wine list (wine_list_item): the wine, its cellar count and the row actions. */
public final class WineListViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final ImageView imageView;
    /** The same image, under the name the shared-element transitions use. */
    public final ImageView wineImage;
    /** Covers the row while it fades. */
    public final View overlay;
    public final View addButton;
    public final View removeButton;
    public final TextView countText;
    /** The cellar count, as the quantity the plus button raises. */
    public final TextView quantityText;
    public final CheckBox checkBox;
    public final TextView likesText;
    public final TextView commentsText;
    public final View detailsButton;
    public final View shareButton;
    public final View moreButton;
    public final View editReviewButton;
    public final View reviewButton;
    public final TextView wineName;
    public final TextView wineryName;
    /** The user's rating and note, the vintage's average rating and its price (ll_rating_price). */
    public final TextView reviewRating;
    public final TextView reviewNote;
    public final TextView rating;
    public final TextView price;

    public WineListViewHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView;
        imageView = itemView.findViewById(R.id.wine_image);
        wineImage = imageView;
        overlay = itemView.findViewById(R.id.overlay);
        addButton = itemView.findViewById(R.id.cellar_add);
        removeButton = itemView.findViewById(R.id.cellar_remove);
        countText = itemView.findViewById(R.id.cellar_count);
        quantityText = countText;
        checkBox = itemView.findViewById(R.id.check_box);
        likesText = itemView.findViewById(R.id.likes);
        commentsText = itemView.findViewById(R.id.comments);
        detailsButton = itemView.findViewById(R.id.details_button);
        shareButton = itemView.findViewById(R.id.share);
        moreButton = itemView.findViewById(R.id.more);
        editReviewButton = itemView.findViewById(R.id.edit);
        reviewButton = itemView.findViewById(R.id.review_button);
        wineName = itemView.findViewById(R.id.wine_name);
        wineryName = itemView.findViewById(R.id.winery_name);
        reviewRating = itemView.findViewById(R.id.review_rating);
        reviewNote = itemView.findViewById(R.id.review_note);
        rating = itemView.findViewById(R.id.rating);
        price = itemView.findViewById(R.id.price);
    }
}
