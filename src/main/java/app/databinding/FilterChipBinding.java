package app.databinding;

import android.view.View;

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
  public final View facet;

  @NonNull
  public final View imageViewLeft;

  @NonNull
  public final View profilePic;

  @NonNull
  public final View rating;

  @NonNull
  public final View ratingContainer;

  @NonNull
  public final View title;

  public FilterChipBinding(@NonNull FlexboxLayout rootView, @NonNull FlexboxLayout container,
      @NonNull View facet, @NonNull View imageViewLeft, @NonNull View profilePic,
      @NonNull View rating, @NonNull View ratingContainer, @NonNull View title) {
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
