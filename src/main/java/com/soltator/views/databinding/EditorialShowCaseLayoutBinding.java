/*
 * Binds the editorial_show_case_layout, a ConstraintLayout root with a MaterialButton, two text
 * views and an ImageView. inflate builds and optionally attaches the tree, then delegates to bind.
 * bind looks up the button, body, headline and top image by id, and uses the root itself as
 * showcaseContainer. A binding is built only when all four lookups succeed.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditorialShowCaseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView headline;

  /**
   * showcaseContainer is the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout showcaseContainer;

  @NonNull
  public final ImageView topImage;

  private EditorialShowCaseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TextView body, @NonNull TextView headline,
      @NonNull ConstraintLayout showcaseContainer, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.body = body;
    this.headline = headline;
    this.showcaseContainer = showcaseContainer;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorialShowCaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorialShowCaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params because attachment is left to the addView below.
    View root = inflater.inflate(R.layout.editorial_show_case_layout, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorialShowCaseLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order action_button, body, headline, top_image, and the first one missing
    // ends the block and is reported.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds R.id.headline. Because top_image is assigned
      // before its own check, a missing top_image is still reported correctly.
      ConstraintLayout showcaseContainer = (ConstraintLayout) rootView;

      id = R.id.top_image;
      ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // rootView and showcaseContainer are passed as the same instance, and both rely on the root
      // being a ConstraintLayout.
      return new EditorialShowCaseLayoutBinding((ConstraintLayout) rootView, actionButton, body,
          headline, showcaseContainer, topImage);
    }
    // The failing id becomes a full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
