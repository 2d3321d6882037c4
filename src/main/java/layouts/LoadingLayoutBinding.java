/*
 * Holds the ShimmerView root of the loading_layout layout, its shimmerView and an int variant. All
 * three are stored as passed to the public constructor, and getRoot returns the root.
 */
package layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.ShimmerView;

/**
 * Holds the id-bearing views of the loading_layout layout.
 */
public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final ShimmerView rootView;

  @NonNull
  public final ShimmerView shimmerView;

  public final int variant;

  public LoadingLayoutBinding(@NonNull ShimmerView rootView, @NonNull ShimmerView shimmerView,
      int variant) {
    this.rootView = rootView;
    this.shimmerView = shimmerView;
    this.variant = variant;
  }

  @Override
  @NonNull
  public ShimmerView getRoot() {
    return rootView;
  }
}
