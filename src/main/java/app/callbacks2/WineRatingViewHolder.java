package app.callbacks2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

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

        // Marked long-clickable so long presses reach the row itself.
        view.setLongClickable(true);
    }
}
