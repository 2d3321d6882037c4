/*
 * Binds item_alternative_wine and exposes thirteen views: an image, a headline, rating texts and a
 * RatingBar, three strategy texts, three price texts and two buttons. bind resolves them in a loop
 * from one id array and passes the resulting array to the constructor. The constructor casts each
 * slot by position, so the id order in bind and the constructor's indices form one contract.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the item_alternative_wine layout.
 */
public final class ItemAlternativeWineBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView wineImage;

  @NonNull
  public final TextView tvWineHeadline;

  @NonNull
  public final TextView rating;

  @NonNull
  public final RatingBar starRating;

  @NonNull
  public final TextView ratingCount;

  @NonNull
  public final TextView tvStrategy1;

  @NonNull
  public final TextView tvStrategy2;

  @NonNull
  public final TextView tvStrategy3;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final Button addToCart;

  @NonNull
  public final Button btnLearnMore;

  /**
   * Indices 0 to 12 must follow the id order in bind. If two ids are swapped there but not here, a
   * field gets the wrong view, or the cast throws ClassCastException when the types differ.
   */
  private ItemAlternativeWineBinding(@NonNull View rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.wineImage = (ImageView) views[0];
    this.tvWineHeadline = (TextView) views[1];
    this.rating = (TextView) views[2];
    this.starRating = (RatingBar) views[3];
    this.ratingCount = (TextView) views[4];
    this.tvStrategy1 = (TextView) views[5];
    this.tvStrategy2 = (TextView) views[6];
    this.tvStrategy3 = (TextView) views[7];
    this.tvDiscountPrice = (TextView) views[8];
    this.tvTotalPrice = (TextView) views[9];
    this.tvDiscount = (TextView) views[10];
    this.addToCart = (Button) views[11];
    this.btnLearnMore = (Button) views[12];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlternativeWineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlternativeWineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. The manual addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_alternative_wine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ItemAlternativeWineBinding bind(@NonNull View rootView) {
    // Thirteen ids, one per field. views gets the same length, so index i holds the view found for
    // ids[i].
    int[] ids = {R.id.wine_image, R.id.tv_wine_headline, R.id.rating, R.id.star_rating,
        R.id.rating_count, R.id.tv_strategy1, R.id.tv_strategy2, R.id.tv_strategy3,
        R.id.tv_discount_price, R.id.tv_total_price, R.id.tv_discount, R.id.add_to_cart,
        R.id.btn_learn_more};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      // Throws at the first absent view. For example, if star_rating at index 3 is missing, the
      // message names it and indices 4 to 12 are never searched.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new ItemAlternativeWineBinding(rootView, views);
  }
}
