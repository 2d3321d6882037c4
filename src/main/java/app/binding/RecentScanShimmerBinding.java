package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the recent_scan_shimmer layout.
 */
public final class RecentScanShimmerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView apply;

  @NonNull
  public final ConstraintLayout root;

  public RecentScanShimmerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView apply,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.apply = apply;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
