/*
 * Binds fragment_premium_feature_showcase and exposes an ImageView, two TextViews, a Button, a
 * Space and a TextView named secondaryButton. bind differs from the label-based binders: it
 * fetches all six views first with View.findViewById and only then checks them together. All
 * lookups therefore run even when the first view is missing.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the fragment_premium_feature_showcase layout.
 */
public final class FragmentPremiumFeatureShowcaseBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView headingImage;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView secondaryButton;

  private FragmentPremiumFeatureShowcaseBinding(@NonNull View rootView, @NonNull ImageView headingImage,
      @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull Button primaryButton,
      @NonNull Space space, @NonNull TextView secondaryButton) {
    this.rootView = rootView;
    this.headingImage = headingImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.primaryButton = primaryButton;
    this.space = space;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumFeatureShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumFeatureShowcaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added by hand afterwards. Passing attachToParent as true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_premium_feature_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static FragmentPremiumFeatureShowcaseBinding bind(@NonNull View rootView) {
    // An explicit check, so a null root fails with the message rootView instead of failing at the
    // first findViewById call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    int id;
    // findViewById is generic, so each assignment casts to the declared type. It also checks the
    // root's own id, so a root carrying one of these ids would be returned as that view.
    ImageView headingImage = rootView.findViewById(R.id.heading_image);
    TextView primaryText = rootView.findViewById(R.id.primary_text);
    TextView secondaryText = rootView.findViewById(R.id.secondary_text);
    Button primaryButton = rootView.findViewById(R.id.primary_button);
    Space space = rootView.findViewById(R.id.space);
    TextView secondaryButton = rootView.findViewById(R.id.secondary_button);
    if (headingImage == null || primaryText == null || secondaryText == null || primaryButton == null
        || space == null || secondaryButton == null) {
      // The nested conditional picks the first null in declaration order. For example, with
      // primaryText and space both missing, id becomes primary_text and space is not reported.
      id = headingImage == null ? R.id.heading_image : primaryText == null ? R.id.primary_text
          : secondaryText == null ? R.id.secondary_text : primaryButton == null ? R.id.primary_button
          : space == null ? R.id.space : R.id.secondary_button;
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new FragmentPremiumFeatureShowcaseBinding(rootView, headingImage, primaryText, secondaryText,
        primaryButton, space, secondaryButton);
  }
}
