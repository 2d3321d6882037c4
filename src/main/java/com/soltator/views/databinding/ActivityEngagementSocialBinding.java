/*
 * Wraps an inflated activity_engagement_social view tree with a ConstraintLayout root and exposes
 * its toolbar, image, two texts and share view as final fields. bind finds the five ids in field
 * order and creates the binding only when all exist, and inflate simply inflates the layout and
 * delegates to bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the activity_engagement_social layout.
 */
public final class ActivityEngagementSocialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  /**
   * Kept as plain View, so bind accepts any view class under share with no cast.
   */
  @NonNull
  public final View share;

  private ActivityEngagementSocialBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView imageView, @NonNull TextView title, @NonNull TextView text, @NonNull View share) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imageView = imageView;
    this.title = title;
    this.text = text;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEngagementSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEngagementSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so the call returns the layout root, not parent. Attaching happens below
    // only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_engagement_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityEngagementSocialBinding bind(@NonNull View rootView) {
    // Tracks the current id so the failure path after the labeled block can name it.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.share;
      View share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Casting the root last means it is checked only once every child lookup has succeeded; a
      // root of another class throws ClassCastException.
      return new ActivityEngagementSocialBinding((ConstraintLayout) rootView, toolbar, imageView, title, text, share);
    }
    // Example: a layout lacking only share passes the first four lookups, breaks at the last, and
    // the message carries share's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
