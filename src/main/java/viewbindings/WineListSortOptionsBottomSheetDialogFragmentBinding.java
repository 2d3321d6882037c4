/*
 * Inflates the sort-options sheet and binds its radio group and done button. Both inflate
 * overloads reach bind, which checks the root and calls the private constructor. The constructor
 * itself fetches the two views through BindingViews.require, so construction and lookup happen
 * together.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the wine_list_sort_options_bottom_sheet_dialog_fragment layout.
 */
public final class WineListSortOptionsBottomSheetDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /** One radio button per sort option is added here. */
  @NonNull
  public final RadioGroup sortOptionsGroup;

  @NonNull
  public final Button done;

  private WineListSortOptionsBottomSheetDialogFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.sortOptionsGroup = BindingViews.require(rootView, R.id.sort_options_group);
    this.done = BindingViews.require(rootView, R.id.done);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WineListSortOptionsBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shortcut: no parent, and nothing is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineListSortOptionsBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps root as the layout's own view, which bind needs. Adding it by hand
    // afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wine_list_sort_options_bottom_sheet_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static WineListSortOptionsBottomSheetDialogFragmentBinding bind(@NonNull View rootView) {
    // Turns a null root into an exception naming rootView before the constructor touches it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new WineListSortOptionsBottomSheetDialogFragmentBinding(rootView);
  }
}
