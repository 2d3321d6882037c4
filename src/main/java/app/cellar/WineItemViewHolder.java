/*
 * Holds references to the views of one wine card in a RecyclerView list. The views are looked up
 * once when the holder is created, so binding a recycled row can set the image, names, price,
 * rating, region, food pairing and wishlist views without searching the layout again.
 */
package app.cellar;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public final class WineItemViewHolder extends RecyclerView.ViewHolder {
    public final CardView cardView;
    public final android.widget.ImageView wineImage;
    public final android.widget.TextView wineryName;
    public final android.widget.TextView wineName;
    public final android.widget.TextView avgPrice;
    public final android.widget.TextView rateText;
    public final android.widget.RatingBar ratingBar;
    public final android.widget.TextView regionCountry;
    public final android.widget.TextView ratingCount;
    public final android.view.View foodDivider;
    public final android.widget.LinearLayout foodItems;
    public final android.widget.TextView foodTitle;
    public final android.widget.ImageView wishListedImage;
    public final android.widget.ImageView overflowButton;

    /**
     * itemView must come from a layout containing these ids; findViewById returns null for any id
     * that is absent, and the matching field then stays null.
     */
    public WineItemViewHolder(View itemView) {
        super(itemView);
        // The casts are checked only at run time, so a view with a matching id but a different
        // class throws ClassCastException when the holder is created.
        this.cardView = (CardView) itemView.findViewById(R.id.card);
        this.wineImage = (android.widget.ImageView) itemView.findViewById(R.id.wine_imageview);
        this.wineryName = (android.widget.TextView) itemView.findViewById(R.id.winery_name_textView);
        this.wineName = (android.widget.TextView) itemView.findViewById(R.id.wine_name_textView);
        this.avgPrice = (android.widget.TextView) itemView.findViewById(R.id.avgprice_textView);
        this.rateText = (android.widget.TextView) itemView.findViewById(R.id.rate_text_textView);
        this.ratingBar = (android.widget.RatingBar) itemView.findViewById(R.id.rating_bar);
        this.regionCountry = (android.widget.TextView) itemView.findViewById(R.id.region_country_textView);
        this.ratingCount = (android.widget.TextView) itemView.findViewById(R.id.rating_count);
        this.foodDivider = itemView.findViewById(R.id.food_divider);
        // Typed as LinearLayout, so callers can add or remove child views in it directly when
        // binding.
        this.foodItems = (android.widget.LinearLayout) itemView.findViewById(R.id.food_items);
        this.foodTitle = (android.widget.TextView) itemView.findViewById(R.id.food_title);
        this.wishListedImage = (android.widget.ImageView) itemView.findViewById(R.id.wish_listed_imageview);
        this.overflowButton = (android.widget.ImageView) itemView.findViewById(R.id.overflow);
    }
}
