/*
 * Wraps the inflated fragment_flavour view tree and its one RecyclerView, so callers reach that
 * view without doing their own lookup. Both inflate overloads end in bind, which is also the entry
 * point when the view tree already exists.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the fragment_flavour layout.
 */
public final class FragmentFlavourBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView flavourRecyclerView;

  private FragmentFlavourBinding(@NonNull View rootView,
      @NonNull RecyclerView flavourRecyclerView) {
    this.rootView = rootView;
    this.flavourRecyclerView = flavourRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlavourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlavourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false, so the parent only supplies layout parameters. The view
    // is attached by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_flavour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static FragmentFlavourBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flavour_recycler_view;
      // If a view with this id has a different class, the cast throws ClassCastException before
      // the null check runs.
      RecyclerView flavourRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (flavourRecyclerView == null) {
        break missingId;
      }

      return new FragmentFlavourBinding(rootView, flavourRecyclerView);
    }
    // The only way to reach this point is the break. getResourceName turns the numeric id into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
