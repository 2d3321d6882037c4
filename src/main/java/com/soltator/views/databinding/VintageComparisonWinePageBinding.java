/*
 * Binds the vintage comparison wine page: a CardView root that holds a RecyclerView, a show-all
 * TextView and a CustomTabLayout. Both inflate methods route through bind, which finds the three
 * children in order and fails on the first one that is absent, so a returned binding never holds a
 * null reference. Callers then work with the public final fields directly, and the class keeps no
 * other state.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.CustomTabLayout;
import com.soltator.views.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VintageComparisonWinePageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView showAllVintagesAvailable;

  @NonNull
  public final CustomTabLayout tabLayout;

  private VintageComparisonWinePageBinding(@NonNull CardView rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView showAllVintagesAvailable,
      @NonNull CustomTabLayout tabLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.showAllVintagesAvailable = showAllVintagesAvailable;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VintageComparisonWinePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VintageComparisonWinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, reaches bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.vintage_comparison_wine_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VintageComparisonWinePageBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first required view that is missing.
    int id;
    // If recycler_view is present but show_all_vintages_available is not, the break leaves id at
    // R.id.show_all_vintages_available, and tab_layout is never looked up.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.show_all_vintages_available;
      TextView showAllVintagesAvailable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showAllVintagesAvailable == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The cast ties the tab_layout id to CustomTabLayout. A view of another class under that id
      // throws ClassCastException instead of reaching the missing-id message.
      CustomTabLayout tabLayout = (CustomTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a CardView.
      return new VintageComparisonWinePageBinding((CardView) rootView, recyclerView,
          showAllVintagesAvailable, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
