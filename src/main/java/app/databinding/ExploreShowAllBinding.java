/*
 * Wraps a layout that is a single TextView. The root and showAll are passed to the constructor
 * separately, and getRoot returns the root typed as TextView, so callers skip a cast.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the explore_show_all layout.
 */
public final class ExploreShowAllBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView showAll;

  public ExploreShowAllBinding(@NonNull TextView rootView, @NonNull TextView showAll) {
    this.rootView = rootView;
    this.showAll = showAll;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
