/*
 * Gives typed access to the views of the connect_friends layout, each kept in a field set by the
 * constructor. getRoot returns the outer CoordinatorLayout, the view a caller attaches or sets as
 * content.
 */
package friendsbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the connect_friends layout.
 */
public final class ConnectFriendsBinding implements ViewBinding {
  /**
   * The layout's top-level view, and the one getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final View btnFbContinue;

  @NonNull
  public final View btnGoogleContinue;

  @NonNull
  public final View btnTwitterContinue;

  @NonNull
  public final View cardView;

  @NonNull
  public final CoordinatorLayout parent;

  @NonNull
  public final View tvSubTitle;

  @NonNull
  public final View tvTitle;

  public ConnectFriendsBinding(@NonNull CoordinatorLayout rootView, @NonNull View btnFbContinue,
      @NonNull View btnGoogleContinue, @NonNull View btnTwitterContinue, @NonNull View cardView,
      @NonNull CoordinatorLayout parent, @NonNull View tvSubTitle, @NonNull View tvTitle) {
    this.rootView = rootView;
    this.btnFbContinue = btnFbContinue;
    this.btnGoogleContinue = btnGoogleContinue;
    this.btnTwitterContinue = btnTwitterContinue;
    this.cardView = cardView;
    this.parent = parent;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
