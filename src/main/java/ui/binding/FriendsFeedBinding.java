/*
 * Gives typed access to the friends feed layout: a CoordinatorLayout root, a floating action
 * button and a toolbar, stored as passed in constructor order and not looked up here.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the id-bearing views of the friends_feed layout.
 */
public final class FriendsFeedBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddFriends;

  @NonNull
  public final Toolbar toolbar;

  public FriendsFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabAddFriends, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fabAddFriends = fabAddFriends;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root as CoordinatorLayout, narrowing ViewBinding's View return.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
