/*
 * Pairs a FrameLayout root with a nested RatingBreakdownLayoutBinding. The constructor stores
 * both, and getRoot returns the FrameLayout, so the nested binding's views are reached through
 * breakdown.
 */
package viewbindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.databinding.RatingBreakdownLayoutBinding;

public final class RatingBreakdownBinding implements ViewBinding {

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RatingBreakdownLayoutBinding breakdown;

  public RatingBreakdownBinding(@NonNull FrameLayout rootView,
                                 @NonNull RatingBreakdownLayoutBinding breakdown) {
    this.root = rootView;
    this.breakdown = breakdown;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }
}
