/*
 * Holds a scroll-view root, a button and a second ScrollView reference for the empty-notifications
 * state, each stored unchanged by the constructor.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the no_new_notifications layout.
 */
public final class NoNewNotificationsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ScrollView noNewNotificationsView;

  /**
   * Nothing here requires noNewNotificationsView to differ from rootView; both are whatever views
   * the caller passes.
   */
  public NoNewNotificationsBinding(@NonNull ScrollView rootView, @NonNull Button button,
      @NonNull ScrollView noNewNotificationsView) {
    this.rootView = rootView;
    this.button = button;
    this.noNewNotificationsView = noNewNotificationsView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
