/*
 * Binds the popular_search layout, a FrameLayout root holding a ShapeableImageView picture, two
 * icon images, and price and rating texts, to typed fields. inflate creates the view tree and
 * hands its root to bind. bind looks up the five children in a fixed order and throws a
 * NullPointerException naming the first one missing. A returned binding therefore always exposes
 * every view, and getRoot gives back the FrameLayout.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopularSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avgpriceIconImageview;

  @NonNull
  public final ImageView avgratingIconImageview;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView rating;

  private PopularSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView avgpriceIconImageview, @NonNull ImageView avgratingIconImageview,
      @NonNull ShapeableImageView image, @NonNull TextView price, @NonNull TextView rating) {
    this.rootView = rootView;
    this.avgpriceIconImageview = avgpriceIconImageview;
    this.avgratingIconImageview = avgratingIconImageview;
    this.image = image;
    this.price = price;
    this.rating = rating;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent without attaching, so the call returns this
    // layout's own root for bind. Attaching is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.popular_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the lookup in progress, so the failure path after the block names the right
    // view. If both icon images are found but image is absent, id is R.id.image when the exception
    // is built.
    missingId: {
      id = R.id.avgprice_icon_imageview;
      ImageView avgpriceIconImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avgpriceIconImageview == null) {
        break missingId;
      }

      id = R.id.avgrating_icon_imageview;
      ImageView avgratingIconImageview = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avgratingIconImageview == null) {
        break missingId;
      }

      id = R.id.image;
      // The view must be a ShapeableImageView. If the layout declares a plain ImageView under this
      // id, the cast throws ClassCastException.
      ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      // The FrameLayout cast on the root runs only after all five children resolve. A root of
      // another type therefore fails here and not earlier.
      return new PopularSearchBinding((FrameLayout) rootView, avgpriceIconImageview,
          avgratingIconImageview, image, price, rating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
