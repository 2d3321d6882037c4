package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the filter layout.
 */
public final class FilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootView;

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

  public FilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootView,
      @NonNull View imageViewLeft, @NonNull View profilePic, @NonNull View rating,
      @NonNull View ratingContainer, @NonNull View title) {
    this.rootView = rootView;
    this.rootView = rootView;
    this.imageViewLeft = imageViewLeft;
    this.profilePic = profilePic;
    this.rating = rating;
    this.ratingContainer = ratingContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
