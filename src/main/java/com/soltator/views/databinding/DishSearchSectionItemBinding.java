/*
 * Inflates or wraps dish_search_section_item and exposes a material ChipGroup, two TextViews and a
 * plain View under the item root. inflate delegates to bind, which looks the four ids up in a
 * fixed order and casts the first three to their widget types. It either returns the holder or
 * throws on the first absent id.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the dish_search_section_item layout.
 */
public final class DishSearchSectionItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final com.google.android.material.chip.ChipGroup chipGroupDishes;

  @NonNull
  public final TextView tvShowAll;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View dish;

  /**
   * Private so that every instance comes from bind and so carries four non-null children.
   */
  private DishSearchSectionItemBinding(@NonNull View rootView,
      @NonNull com.google.android.material.chip.ChipGroup chipGroupDishes, @NonNull TextView tvShowAll, @NonNull TextView tvName,
      @NonNull View dish) {
    this.rootView = rootView;
    this.chipGroupDishes = chipGroupDishes;
    this.tvShowAll = tvShowAll;
    this.tvName = tvName;
    this.dish = dish;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DishSearchSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DishSearchSectionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned root as the item's own top
    // view; parent, if given, only shapes its layout params.
    View root = inflater.inflate(R.layout.dish_search_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static DishSearchSectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: with both tv_show_all and dish absent, the lookup breaks at
    // tv_show_all while id still holds that value, so only tv_show_all is named.
    missingId: {
      id = R.id.chip_group_dishes;
      // A view under this id that belongs to some other class makes this cast throw
      // ClassCastException instead of the missing-id error.
      com.google.android.material.chip.ChipGroup chipGroupDishes = (com.google.android.material.chip.ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroupDishes == null) {
        break missingId;
      }

      id = R.id.tv_show_all;
      TextView tvShowAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowAll == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.dish;
      View dish = ViewBindings.findChildViewById(rootView, id);
      if (dish == null) {
        break missingId;
      }

      return new DishSearchSectionItemBinding(rootView, chipGroupDishes, tvShowAll, tvName, dish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
