/*
 * Holds the filter bottom sheet's root, a clear-all text, a divider, a done button and the options
 * list, each stored unchanged by the public constructor.
 */
package viewbindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the id-bearing views of the wine_list_filter_options_bottom_sheet layout.
 */
public final class WineListFilterOptionsBottomSheetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final View divider;

  @NonNull
  public final Button done;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * No lookup happens here, so callers choose which views fill each field; getRoot returns
   * rootView as a plain View.
   */
  public WineListFilterOptionsBottomSheetBinding(@NonNull View rootView, @NonNull TextView clearAll,
      @NonNull View divider, @NonNull Button done, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.divider = divider;
    this.done = done;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
