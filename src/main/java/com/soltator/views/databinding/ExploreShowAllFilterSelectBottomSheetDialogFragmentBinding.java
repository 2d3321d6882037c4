/*
 * Inflates or wraps explore_show_all_filter_select_bottom_sheet_dialog_fragment and exposes seven
 * required children: a CircularProgressIndicator, a RecyclerView, a Button, an EditText and three
 * plain views. Both inflate overloads end in bind, which looks the ids up in a fixed order and
 * casts four of them to their widget types. It returns the holder only when all seven are found.
 * The first absent id stops the search and is named in a NullPointerException; later ids are not
 * checked.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the explore_show_all_filter_select_bottom_sheet_dialog_fragment layout.
 */
public final class ExploreShowAllFilterSelectBottomSheetDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CircularProgressIndicator circularProgressIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button done;

  @NonNull
  public final EditText editText;

  /**
   * This and the two views below are kept as plain View, so the layout may use any view class for
   * them without a cast failing.
   */
  @NonNull
  public final View clear;

  @NonNull
  public final View searchContainer;

  @NonNull
  public final View scrollToPosition;

  /**
   * Private so that every instance comes from bind and carries seven non-null children.
   */
  private ExploreShowAllFilterSelectBottomSheetDialogFragmentBinding(@NonNull View rootView,
      @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull RecyclerView recyclerView,
      @NonNull Button done, @NonNull EditText editText, @NonNull View clear,
      @NonNull View searchContainer, @NonNull View scrollToPosition) {
    this.rootView = rootView;
    this.circularProgressIndicator = circularProgressIndicator;
    this.recyclerView = recyclerView;
    this.done = done;
    this.editText = editText;
    this.clear = clear;
    this.searchContainer = searchContainer;
    this.scrollToPosition = scrollToPosition;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreShowAllFilterSelectBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreShowAllFilterSelectBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned root as the sheet's own top
    // view; parent only supplies layout params, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.explore_show_all_filter_select_bottom_sheet_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ExploreShowAllFilterSelectBottomSheetDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With recycler_view and edit_text both missing, the lookup breaks at the second step while id
    // holds R.id.recycler_view, and the message names that id alone.
    missingId: {
      id = R.id.circular_progress_indicator;
      // A view under one of the cast ids that is not of the cast type throws ClassCastException,
      // not the missing-id error.
      CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = (Button) ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.clear;
      View clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.search_container;
      View searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.scroll_to_position;
      View scrollToPosition = ViewBindings.findChildViewById(rootView, id);
      if (scrollToPosition == null) {
        break missingId;
      }

      return new ExploreShowAllFilterSelectBottomSheetDialogFragmentBinding(rootView, circularProgressIndicator, recyclerView, done, editText, clear, searchContainer, scrollToPosition);
    }
    // getResourceName turns the stored int into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
