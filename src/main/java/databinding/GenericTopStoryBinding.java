/*
 * Binds the generic_top_story layout: a wine image, rating and alias texts, a profile image and a
 * premium badge under a plain View root. inflate builds the tree and calls bind, which looks each
 * id up in a fixed order and either returns a full binding or stops at the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the generic_top_story layout.
 */
public final class GenericTopStoryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final android.widget.ImageView wineImageView;

  @NonNull
  public final TextView ratingView;

  @NonNull
  public final TextView aliasView;

  @NonNull
  public final android.widget.ImageView profileImageView;

  @NonNull
  public final android.widget.ImageView premiumBadge;

  /**
   * Private. Three of the five views are ImageViews, so their order in this signature and in
   * bind's return call must match.
   */
  private GenericTopStoryBinding(@NonNull View rootView, @NonNull android.widget.ImageView wineImageView,
      @NonNull TextView ratingView, @NonNull TextView aliasView, @NonNull android.widget.ImageView profileImageView,
      @NonNull android.widget.ImageView premiumBadge) {
    this.rootView = rootView;
    this.wineImageView = wineImageView;
    this.ratingView = ratingView;
    this.aliasView = aliasView;
    this.profileImageView = profileImageView;
    this.premiumBadge = premiumBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericTopStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericTopStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only provides layout params. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.generic_top_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static GenericTopStoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wine_image_view;
      // The cast is applied as each view is found, so a view with this id but a different type
      // throws ClassCastException at once, before the null check and before later ids are
      // searched.
      android.widget.ImageView wineImageView = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wineImageView == null) {
        break missingId;
      }

      id = R.id.rating_view;
      TextView ratingView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.alias_view;
      TextView aliasView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aliasView == null) {
        break missingId;
      }

      id = R.id.profile_image_view;
      android.widget.ImageView profileImageView = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      // Example: with the first four ids present and premium_badge absent, id is premium_badge
      // when the block breaks, so the message names it.
      id = R.id.premium_badge;
      android.widget.ImageView premiumBadge = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      return new GenericTopStoryBinding(rootView, wineImageView, ratingView, aliasView, profileImageView, premiumBadge);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
