/*
 * Gives typed access to four views of the activity_home layout: the constructor stores the root
 * and three child views as given, and getRoot hands the root back to the view-binding contract.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the id-bearing views of the activity_home layout.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView bottomNavigation;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ViewPager2 screenPager;

  /**
   * Arguments are stored as given, with no check that they come from one inflated layout.
   */
  public HomeBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView bottomNavigation,
      @NonNull ConstraintLayout container, @NonNull ViewPager2 screenPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.container = container;
    this.screenPager = screenPager;
  }

  /**
   * Returns the ConstraintLayout type rather than View, so callers can use layout-specific calls
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
