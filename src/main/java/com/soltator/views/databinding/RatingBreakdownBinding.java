/*
 * Binds the rating_breakdown layout: a ConstraintLayout root holding a text view and an included
 * sub-layout that is wrapped in its own RatingBreakdownLayoutBinding. bind finds the included root
 * by id and delegates to that class's bind, so the nested binding's fields are reached through
 * layoutRatingBreakdown.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

public final class RatingBreakdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; the included layout's root is reached through
   * layoutRatingBreakdown.getRoot().
   */
  @NonNull
  public final RatingBreakdownLayoutBinding layoutRatingBreakdown;

  @NonNull
  public final TextView ratingtext;

  private RatingBreakdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatingBreakdownLayoutBinding layoutRatingBreakdown, @NonNull TextView ratingtext) {
    this.rootView = rootView;
    this.layoutRatingBreakdown = layoutRatingBreakdown;
    this.ratingtext = ratingtext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingBreakdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rating_breakdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingBreakdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_rating_breakdown;
      // Looked up as a plain View because only its id matters here; its concrete class is checked
      // by the nested bind, which casts it to ConstraintLayout.
      View layoutRatingBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatingBreakdown == null) {
        break missingId;
      }
      // Runs before ratingtext is checked, so an absent id inside the included layout throws from
      // the nested bind with that id's name, and ratingtext is never looked up.
      RatingBreakdownLayoutBinding binding_layoutRatingBreakdown = RatingBreakdownLayoutBinding.bind(layoutRatingBreakdown);

      id = R.id.ratingtext;
      TextView ratingtext = ViewBindings.findChildViewById(rootView, id);
      if (ratingtext == null) {
        break missingId;
      }

      return new RatingBreakdownBinding((ConstraintLayout) rootView, binding_layoutRatingBreakdown,
          ratingtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
