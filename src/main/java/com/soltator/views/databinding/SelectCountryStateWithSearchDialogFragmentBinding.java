/*
 * Binds a dialog layout to its toolbar title and button, a search box inside its own container,
 * two dividers and a RecyclerView. bind checks seven ids in fixed order, from divider to
 * tv_toolbar_title. The first absent one aborts with a NullPointerException naming it. The root is
 * cast to ConstraintLayout and the binding built only when all seven resolve.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectCountryStateWithSearchDialogFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Both dividers are typed as plain View, so any view class under these ids is accepted without a
   * cast.
   */
  public final View divider;

  public final View divider2;

  public final AppCompatImageView ivToolbarButton;

  public final LinearLayout llSearch;

  public final RecyclerView rvCountriesOrStates;

  public final SearchView search;

  public final TextView tvToolbarTitle;

  private SelectCountryStateWithSearchDialogFragmentBinding(ConstraintLayout rootView,
      View divider, View divider2, AppCompatImageView ivToolbarButton, LinearLayout llSearch,
      RecyclerView rvCountriesOrStates, SearchView search, TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.divider2 = divider2;
    this.ivToolbarButton = ivToolbarButton;
    this.llSearch = llSearch;
    this.rvCountriesOrStates = rvCountriesOrStates;
    this.search = search;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectCountryStateWithSearchDialogFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectCountryStateWithSearchDialogFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching the root, while the parent's layout params are
    // still applied. Attachment happens only through addView below.
    View root = inflater.inflate(R.layout.select_country_state_with_search_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectCountryStateWithSearchDialogFragmentBinding bind(View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_button;
      AppCompatImageView ivToolbarButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarButton == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rv_countries_or_states;
      // rv_countries_or_states must be a RecyclerView or a subclass, or this cast throws
      // ClassCastException.
      RecyclerView rvCountriesOrStates = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCountriesOrStates == null) {
        break missingId;
      }

      id = R.id.search;
      // The cast targets android.widget.SearchView. A layout placing the AppCompat SearchView
      // under this id would fail the cast, since that class does not extend this one.
      SearchView search = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new SelectCountryStateWithSearchDialogFragmentBinding((ConstraintLayout) rootView,
          divider, divider2, ivToolbarButton, llSearch, rvCountriesOrStates, search, tvToolbarTitle);
    }
    // Suppose divider, divider_2 and iv_toolbar_button were found but ll_search was not. id then
    // holds R.id.ll_search, and the message names it even if search and tv_toolbar_title are also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
