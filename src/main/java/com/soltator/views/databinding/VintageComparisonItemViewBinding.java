/*
 * Wraps one inflated vintage comparison item layout and holds typed references to its twelve
 * required child views, so callers do not call findViewById themselves. Callers either use one of
 * the two inflate methods or pass an already inflated root to bind. Both routes end in bind, which
 * looks up each child by id in a fixed order and builds the instance through the private
 * constructor. All fields are final and are set once, so the references never change for the life
 * of the binding.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VintageComparisonItemViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout so callers get
   * the concrete root type without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView averageRating;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final ImageView shop;

  @NonNull
  public final ImageView star;

  @NonNull
  public final TextView symbolLeft;

  @NonNull
  public final TextView symbolRight;

  @NonNull
  public final TextView totalRating;

  @NonNull
  public final TextView vintage;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null when it
   * is stored.
   */
  private VintageComparisonItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView averageRating, @NonNull LinearLayout container, @NonNull View divider,
      @NonNull TextView price, @NonNull LinearLayout priceContainer,
      @NonNull LinearLayout ratingContainer, @NonNull ImageView shop, @NonNull ImageView star,
      @NonNull TextView symbolLeft, @NonNull TextView symbolRight, @NonNull TextView totalRating,
      @NonNull TextView vintage) {
    this.rootView = rootView;
    this.averageRating = averageRating;
    this.container = container;
    this.divider = divider;
    this.price = price;
    this.priceContainer = priceContainer;
    this.ratingContainer = ratingContainer;
    this.shop = shop;
    this.star = star;
    this.symbolLeft = symbolLeft;
    this.symbolRight = symbolRight;
    this.totalRating = totalRating;
    this.vintage = vintage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VintageComparisonItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VintageComparisonItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root instead of parent, and
    // bind needs that root. Parent is still passed so that its layout params apply to the root.
    View root = inflater.inflate(R.layout.vintage_comparison_item_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root RelativeLayout. The children are searched among its
   * descendants, and the final cast throws ClassCastException for any other root type.
   */
  @NonNull
  public static VintageComparisonItemViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first required view that is missing.
    int id;
    // id always holds the last id tried, so after a break it names the missing view. For example,
    // if the first six lookups succeed and shop is absent, id equals R.id.shop, and star and the
    // later ids are never checked.
    missingId: {
      id = R.id.average_rating;
      TextView averageRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (averageRating == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.rating_container;
      LinearLayout ratingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.shop;
      ImageView shop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.symbol_left;
      TextView symbolLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (symbolLeft == null) {
        break missingId;
      }

      id = R.id.symbol_right;
      TextView symbolRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (symbolRight == null) {
        break missingId;
      }

      id = R.id.total_rating;
      TextView totalRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalRating == null) {
        break missingId;
      }

      id = R.id.vintage;
      TextView vintage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vintage == null) {
        break missingId;
      }

      return new VintageComparisonItemViewBinding((RelativeLayout) rootView, averageRating,
          container, divider, price, priceContainer, ratingContainer, shop, star, symbolLeft,
          symbolRight, totalRating, vintage);
    }
    // The numeric id is turned into its resource name for the message, so the method ends with a
    // NullPointerException instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
