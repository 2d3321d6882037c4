/*
 * Bundles a bottle image, a rating bar, a progress container and the rating, review, wine and
 * winery texts of the buying_option_header_include layout. Every view comes from the caller
 * through the public constructor, and getRoot hands back the View given as rootView.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.IndicatorRatingBar;

/**
 * Holds the id-bearing views of the buying_option_header_include layout.
 */
public final class BuyingOptionHeaderIncludeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView bottle;

  @NonNull
  public final LinearLayout buyingOptionHeader;

  @NonNull
  public final IndicatorRatingBar indicatorRatingBar;

  @NonNull
  public final RelativeLayout progressBarVintage;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView reviews;

  @NonNull
  public final TextView wineName;

  @NonNull
  public final TextView wineryName;

  /**
   * Four parameters are TextViews (rating, reviews, wineName, wineryName) passed by position, so
   * only this order keeps each text in its matching field; a swapped pair compiles and shows text
   * in the wrong place.
   */
  public BuyingOptionHeaderIncludeBinding(@NonNull View rootView, @NonNull ImageView bottle,
      @NonNull LinearLayout buyingOptionHeader, @NonNull IndicatorRatingBar indicatorRatingBar,
      @NonNull RelativeLayout progressBarVintage, @NonNull TextView rating,
      @NonNull TextView reviews, @NonNull TextView wineName, @NonNull TextView wineryName) {
    this.rootView = rootView;
    this.bottle = bottle;
    this.buyingOptionHeader = buyingOptionHeader;
    this.indicatorRatingBar = indicatorRatingBar;
    this.progressBarVintage = progressBarVintage;
    this.rating = rating;
    this.reviews = reviews;
    this.wineName = wineName;
    this.wineryName = wineryName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
