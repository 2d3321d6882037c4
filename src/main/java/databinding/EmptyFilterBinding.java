/*
 * Binds the title and show-anyway texts of the empty_filter layout, whose root must be a
 * LinearLayout. inflate builds the tree and calls bind, which checks title before show_anyway and
 * either returns both or stops at the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the empty_filter layout.
 */
public final class EmptyFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView showAnyway;

  private EmptyFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView showAnyway) {
    this.rootView = rootView;
    this.title = title;
    this.showAnyway = showAnyway;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static EmptyFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.show_anyway;
      View showAnywayView = ViewBindings.findChildViewById(rootView, id);
      if (showAnywayView == null) {
        break missingId;
      }
      // Both casts come after both null checks, so a missing id is reported before any wrong view
      // type. A root that is not a LinearLayout fails with ClassCastException.
      return new EmptyFilterBinding((LinearLayout) rootView, (TextView) titleView, (TextView) showAnywayView);
    }
    // Example: with title present and show_anyway absent, id holds show_anyway here, so the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
