/*
 * Gives typed access to the recent_scan_bottom_sheet layout: the root frame, an inner frame and
 * the fragment container that hosts the recent scans. The constructor stores them as given, and
 * getRoot returns the root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the recent_scan_bottom_sheet layout.
 */
public final class RecentScanBottomSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout recentScanBottomSheetLayout;

  @NonNull
  public final FragmentContainerView recentScansFragment;

  /**
   * The first two parameters are both FrameLayouts, so their order decides which one is the root.
   */
  public RecentScanBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout recentScanBottomSheetLayout,
      @NonNull FragmentContainerView recentScansFragment) {
    this.rootView = rootView;
    this.recentScanBottomSheetLayout = recentScanBottomSheetLayout;
    this.recentScansFragment = recentScansFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
