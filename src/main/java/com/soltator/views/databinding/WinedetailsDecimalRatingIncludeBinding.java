/*
 * Binds the R.layout.winedetails_decimal_rating_include layout, whose root must be a
 * HorizontalScrollView, and exposes its two MaterialButton children. inflate inflates the layout
 * and passes it to bind. bind finds each button by id and builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.soltator.views.R;

public final class WinedetailsDecimalRatingIncludeBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton addYourRating;

  @NonNull
  public final MaterialButton btnActions;

  private WinedetailsDecimalRatingIncludeBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton addYourRating, @NonNull MaterialButton btnActions) {
    this.rootView = rootView;
    this.addYourRating = addYourRating;
    this.btnActions = btnActions;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WinedetailsDecimalRatingIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WinedetailsDecimalRatingIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.winedetails_decimal_rating_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is add_your_rating, then btn_actions. If both are absent, the message names
   * add_your_rating. A view of another type under either id fails its cast with ClassCastException
   * instead.
   */
  @NonNull
  public static WinedetailsDecimalRatingIncludeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.add_your_rating;
      MaterialButton addYourRating = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addYourRating == null) {
        break missingId;
      }

      id = R.id.btn_actions;
      MaterialButton btnActions = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActions == null) {
        break missingId;
      }

      // The root is cast only after both buttons were found. A root that is not a
      // HorizontalScrollView therefore surfaces as a ClassCastException here, not earlier.
      return new WinedetailsDecimalRatingIncludeBinding((HorizontalScrollView) rootView, addYourRating,
          btnActions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
