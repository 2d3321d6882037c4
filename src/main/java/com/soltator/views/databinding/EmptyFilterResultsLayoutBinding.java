/*
 * Binds the empty_filter_results_layout, a ConstraintLayout root holding a button, an image and a
 * text view. inflate creates the tree, optionally adds it to parent, and passes the root to bind.
 * bind finds the three child views by id and reuses the root as rootContainer. It fails with the
 * name of the first child that is missing.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EmptyFilterResultsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClearAllFilters;

  @NonNull
  public final ImageView ivImage;

  /**
   * rootContainer refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvNoResult;

  private EmptyFilterResultsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClearAllFilters, @NonNull ImageView ivImage,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.btnClearAllFilters = btnClearAllFilters;
    this.ivImage = ivImage;
    this.rootContainer = rootContainer;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFilterResultsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFilterResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so that attaching happens only through the addView
    // below.
    View root = inflater.inflate(R.layout.empty_filter_results_layout, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyFilterResultsLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // For example, if iv_image is missing, btn_clear_all_filters has already passed, and the error
    // names iv_image.
    missingId: {
      id = R.id.btn_clear_all_filters;
      Button btnClearAllFilters = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnClearAllFilters == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root is used directly, and id is not changed, so a later failure still reports the id
      // of the view that was actually absent.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tv_no_result;
      TextView tvNoResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, because rootContainer would otherwise have already
      // failed to cast above.
      return new EmptyFilterResultsLayoutBinding((ConstraintLayout) rootView, btnClearAllFilters,
          ivImage, rootContainer, tvNoResult);
    }
    // getResourceName converts the failing id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
