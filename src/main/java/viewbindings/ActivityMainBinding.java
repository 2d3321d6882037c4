/*
 * Keeps the main screen's views in typed final fields, all set once by the public constructor,
 * which checks nothing. The caller must find every view and pass them in parameter order, and no
 * type check catches a swap between two arguments of the same type. getRoot returns the
 * CoordinatorLayout root, and getCtaButton gives a second way to reach one of the stored buttons.
 */
package viewbindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the id-bearing views of the activity_main layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton fabAddFriends;

  @NonNull
  public final FrameLayout fabContainer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView pi;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout tabs;

  /**
   * Each argument is stored exactly as given, and the fields are final, so a binding keeps these
   * views for its whole lifetime.
   */
  public ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FloatingActionButton fabAddFriends, @NonNull FrameLayout fabContainer,
      @NonNull ViewPager2 pager, @NonNull TextView pi, @NonNull Toolbar toolbar,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fabAddFriends = fabAddFriends;
    this.fabContainer = fabContainer;
    this.pager = pager;
    this.pi = pi;
    this.toolbar = toolbar;
    this.tabs = tabs;
  }

  /** The layout's call to action: the add-friends button. */
  @NonNull
  public FloatingActionButton getCtaButton() {
    // Returns the fabAddFriends instance itself, so a listener or visibility change made through
    // either name acts on the same button.
    return fabAddFriends;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
