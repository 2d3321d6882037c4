/*
 * Binds the filter layout, keeping the inflated tree as rootView and a view found beneath it by
 * the root id as root. bind throws NullPointerException naming that id when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the filter layout.
 */
public final class FilterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Looked up beneath rootView by id and stored apart from it. Code that wants the whole tree
   * should use rootView or getRoot.
   */
  @NonNull
  public final View root;

  private FilterBinding(@NonNull View rootView, @NonNull View root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The local root here is the whole inflated tree, not the field root, which bind later finds
    // inside it. The parent only provides layout params, and addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.root;
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      return new FilterBinding(rootView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
