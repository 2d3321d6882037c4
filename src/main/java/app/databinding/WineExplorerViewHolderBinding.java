/*
 * Pairs a layout's root with one child view, searchSoltator, both taken as plain View from the
 * constructor and stored without any lookup; getRoot returns the root.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the wine_explorer_view_holder layout.
 */
public final class WineExplorerViewHolderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View searchSoltator;

  public WineExplorerViewHolderBinding(@NonNull View rootView, @NonNull View searchSoltator) {
    this.rootView = rootView;
    this.searchSoltator = searchSoltator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
