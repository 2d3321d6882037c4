/*
 * Holds the activity_capture_post_photo layout's app bar, pager, toolbar and tabs, plus an int
 * variant, all given to the constructor and stored as they are. getTabLayout exposes the tabs
 * field under a second name.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the id-bearing views of the activity_capture_post_photo layout.
 */
public final class CapturePostPhotoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout tabs;

  public final int variant;

  public CapturePostPhotoBinding(@NonNull View rootView, @NonNull AppBarLayout appBar,
      @NonNull ViewPager pager, @NonNull Toolbar toolbar, @NonNull TabLayout tabs, int variant) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.pager = pager;
    this.toolbar = toolbar;
    this.tabs = tabs;
    this.variant = variant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The tab strip, read as tabLayout by the tab listener. */
  @NonNull
  public TabLayout getTabLayout() {
    // Returns the same TabLayout object that the tabs field holds.
    return tabs;
  }
}
