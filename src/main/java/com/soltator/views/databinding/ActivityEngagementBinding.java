/*
 * Wraps an inflated activity_engagement view tree whose root is a ConstraintLayout and keeps ten
 * id-bearing child views in final fields. Callers go through inflate, which inflates the layout
 * and passes its root to bind, or they call bind on a root they already hold. bind looks up the
 * ids in the order of the fields, casting each to its declared class, and builds the binding only
 * when every one is found. The first id not found ends bind with a NullPointerException that names
 * it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.FancyPriceView;
import com.soltator.views.R;

// r2-hand: written by hand, the generator leaves it alone.
/**
 * Holds the id-bearing views of the activity_engagement layout.
 */
public final class ActivityEngagementBinding implements ViewBinding {
  /**
   * Private, unlike the child views, so the root is reached only through getRoot, which returns it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout scaledRotatedImageViewContainer;

  @NonNull
  public final ImageView scaledRotatedImageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView vcAlternateVintage;

  @NonNull
  public final TextView button;

  /**
   * Typed as FancyPriceView, so the view under vc_buy_button must be that class or bind fails on
   * the cast.
   */
  @NonNull
  public final FancyPriceView vcBuyButton;

  @NonNull
  public final TextView buttonFilled;

  private ActivityEngagementBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView imageView, @NonNull FrameLayout scaledRotatedImageViewContainer, @NonNull ImageView scaledRotatedImageView, @NonNull TextView title, @NonNull TextView text, @NonNull TextView vcAlternateVintage, @NonNull TextView button, @NonNull FancyPriceView vcBuyButton, @NonNull TextView buttonFilled) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imageView = imageView;
    this.scaledRotatedImageViewContainer = scaledRotatedImageViewContainer;
    this.scaledRotatedImageView = scaledRotatedImageView;
    this.title = title;
    this.text = text;
    this.vcAlternateVintage = vcAlternateVintage;
    this.button = button;
    this.vcBuyButton = vcBuyButton;
    this.buttonFilled = buttonFilled;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEngagementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params; the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEngagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that inflate returns the layout root itself. attachToParent
    // then adds it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_engagement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ActivityEngagementBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the code after the labeled block can name the
    // missing view.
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

      id = R.id.scaled_rotated_image_view_container;
      FrameLayout scaledRotatedImageViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (scaledRotatedImageViewContainer == null) {
        break missingId;
      }

      id = R.id.scaled_rotated_image_view;
      ImageView scaledRotatedImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scaledRotatedImageView == null) {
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

      id = R.id.vc_alternate_vintage;
      TextView vcAlternateVintage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vcAlternateVintage == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.vc_buy_button;
      FancyPriceView vcBuyButton = (FancyPriceView) ViewBindings.findChildViewById(rootView, id);
      if (vcBuyButton == null) {
        break missingId;
      }

      id = R.id.button_filled;
      TextView buttonFilled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonFilled == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a missing id is reported before a
      // root of the wrong class, which throws ClassCastException here.
      return new ActivityEngagementBinding((ConstraintLayout) rootView, toolbar, imageView, scaledRotatedImageViewContainer, scaledRotatedImageView, title, text, vcAlternateVintage, button, vcBuyButton, buttonFilled);
    }
    // Example: if everything up to vc_buy_button is found but button_filled is absent, id holds
    // R.id.button_filled and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
