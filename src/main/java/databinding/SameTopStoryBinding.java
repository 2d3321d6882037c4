/*
 * Gives typed access to the same_top_story layout: a card, an image, a label container, a rating
 * chip and a title. The constructor stores each view as given, and getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.soltator.views.FriendsView;

/**
 * Holds the id-bearing views of the same_top_story layout.
 */
public final class SameTopStoryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Typed as the app's FriendsView, not as a card class.
   */
  @NonNull
  public final FriendsView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout labelContainer;

  /**
   * The rating is shown on a Material Chip rather than a TextView.
   */
  @NonNull
  public final Chip ratingView;

  @NonNull
  public final TextView title;

  /**
   * Each parameter has its own type, so the compiler catches most swaps; only rootView is a plain
   * View.
   */
  public SameTopStoryBinding(@NonNull View rootView, @NonNull FriendsView cardView,
      @NonNull ImageView imageView, @NonNull FrameLayout labelContainer, @NonNull Chip ratingView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.labelContainer = labelContainer;
    this.ratingView = ratingView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
