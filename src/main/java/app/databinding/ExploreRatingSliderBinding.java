/*
 * Groups a rating text, a star image and a Material Slider with their root view. All four come in
 * through the public constructor, are stored as given, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

/**
 * Holds the id-bearing views of the explore_rating_slider layout.
 */
public final class ExploreRatingSliderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView rating;

  @NonNull
  public final ImageView ratingStar;

  @NonNull
  public final Slider slider;

  /**
   * No lookup happens here; the caller must pass views that belong to the same inflated layout.
   */
  public ExploreRatingSliderBinding(@NonNull View rootView, @NonNull TextView rating,
      @NonNull ImageView ratingStar, @NonNull Slider slider) {
    this.rootView = rootView;
    this.rating = rating;
    this.ratingStar = ratingStar;
    this.slider = slider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
