package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.iid.b_2;
import com.soltator.views.R;

/**
 * Holds the id-bearing views of the item_alternative_wine layout.
 */
public final class ItemAlternativeWineBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RatingBar alternativeWineHeader;

  @NonNull
  public final RecyclerView rvShopAlternative;

  @NonNull
  public final RatingBar starRating;

  @NonNull
  public final TextView tvWineHeadline;

  @NonNull
  public final View tvDiscountPrice;

  @NonNull
  public final View tvDiscount;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final View holder;

  @NonNull
  public final View btnLearnMore;

  private ItemAlternativeWineBinding(@NonNull View rootView,
      @NonNull RatingBar alternativeWineHeader, @NonNull RecyclerView rvShopAlternative,
      @NonNull RatingBar starRating, @NonNull TextView tvWineHeadline,
      @NonNull View tvDiscountPrice, @NonNull View tvDiscount, @NonNull TextView tvTotalPrice,
      @NonNull View holder, @NonNull View btnLearnMore) {
    this.rootView = rootView;
    this.alternativeWineHeader = alternativeWineHeader;
    this.rvShopAlternative = rvShopAlternative;
    this.starRating = starRating;
    this.tvWineHeadline = tvWineHeadline;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvDiscount = tvDiscount;
    this.tvTotalPrice = tvTotalPrice;
    this.holder = holder;
    this.btnLearnMore = btnLearnMore;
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
  public static ItemAlternativeWineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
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
    int id;
    missingId: {
      id = R.id.alternative_wine_header;
      RatingBar alternativeWineHeader = (RatingBar) b_2.i(id, rootView);
      if (alternativeWineHeader == null) {
        break missingId;
      }

      id = R.id.rv_shop_alternative;
      RecyclerView rvShopAlternative = (RecyclerView) b_2.i(id, rootView);
      if (rvShopAlternative == null) {
        break missingId;
      }

      id = R.id.star_rating;
      RatingBar starRating = (RatingBar) b_2.i(id, rootView);
      if (starRating == null) {
        break missingId;
      }

      id = R.id.tv_wine_headline;
      TextView tvWineHeadline = (TextView) b_2.i(id, rootView);
      if (tvWineHeadline == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      View tvDiscountPrice = b_2.i(id, rootView);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      View tvDiscount = b_2.i(id, rootView);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = (TextView) b_2.i(id, rootView);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.holder;
      View holder = b_2.i(id, rootView);
      if (holder == null) {
        break missingId;
      }

      id = R.id.btn_learn_more;
      View btnLearnMore = b_2.i(id, rootView);
      if (btnLearnMore == null) {
        break missingId;
      }

      return new ItemAlternativeWineBinding(rootView, alternativeWineHeader, rvShopAlternative, starRating, tvWineHeadline, tvDiscountPrice, tvDiscount, tvTotalPrice, holder, btnLearnMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
