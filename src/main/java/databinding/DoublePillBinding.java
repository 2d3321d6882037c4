/*
 * Binds the double_pill layout: a LinearLayout holding two items found by id, each wrapped in its
 * own DiscoverPillBinding. inflate passes the new tree to bind, which finds first_item then
 * second_item and stops at the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.DiscoverPillBinding;
import soltator.web.app.R;

/**
 * Holds the id-bearing views of the double_pill layout.
 */
public final class DoublePillBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DiscoverPillBinding firstItem;

  @NonNull
  public final DiscoverPillBinding secondItem;

  private DoublePillBinding(@NonNull LinearLayout rootView, @NonNull DiscoverPillBinding firstItem, @NonNull DiscoverPillBinding secondItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoublePillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoublePillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.double_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static DoublePillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_item;
      View firstItemView = ViewBindings.findChildViewById(rootView, id);
      if (firstItemView == null) {
        break missingId;
      }
      id = R.id.second_item;
      View secondItemView = ViewBindings.findChildViewById(rootView, id);
      if (secondItemView == null) {
        break missingId;
      }
      // The item views are found here but bound by DiscoverPillBinding.bind, so whatever that call
      // throws passes straight out of this method, not through the missing-id message below.
      // rootView must be a LinearLayout or the cast throws ClassCastException.
      return new DoublePillBinding((LinearLayout) rootView, DiscoverPillBinding.bind(firstItemView), DiscoverPillBinding.bind(secondItemView));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
