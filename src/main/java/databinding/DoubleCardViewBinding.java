/*
 * Wraps a ConstraintLayout root around two discover-card bindings, each exposing its own title and
 * images. getRoot returns that root typed only as View.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the two discover cards of the discover_double_card_item layout.
 */
public final class DoubleCardViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DiscoverCardBinding first;

  @NonNull
  public final DiscoverCardBinding second;

  /**
   * Both cards share a type, so argument order alone decides which card is first and which is
   * second.
   */
  public DoubleCardViewBinding(@NonNull ConstraintLayout rootView, @NonNull DiscoverCardBinding first,
      @NonNull DiscoverCardBinding second) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
