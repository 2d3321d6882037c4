/*
 * Holds the views of a filter chip built on a FlexboxLayout: a container, facet and title texts,
 * two images, and a rating text inside its own ConstraintLayout. Each view is supplied to the
 * public constructor, nothing is looked up or checked, and getRoot returns the root typed as
 * FlexboxLayout.
 */
package app.databinding;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds the id-bearing views of the filter_chip layout.
 */
public final class FilterChipBinding implements ViewBinding {
  @NonNull
  public final FlexboxLayout rootView;

  @NonNull
  public final FlexboxLayout container;

  @NonNull
  public final TextView facet;

  @NonNull
  public final ImageView imageViewLeft;

  @NonNull
  public final ImageView profilePic;

  @NonNull
  public final TextView rating;

  @NonNull
  public final ConstraintLayout ratingContainer;

  @NonNull
  public final TextView title;

  /**
   * rootView and container share a type and are stored separately; nothing here requires them to
   * be different views.
   */
  public FilterChipBinding(@NonNull FlexboxLayout rootView, @NonNull FlexboxLayout container,
      @NonNull TextView facet, @NonNull ImageView imageViewLeft, @NonNull ImageView profilePic,
      @NonNull TextView rating, @NonNull ConstraintLayout ratingContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.facet = facet;
    this.imageViewLeft = imageViewLeft;
    this.profilePic = profilePic;
    this.rating = rating;
    this.ratingContainer = ratingContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }
}
