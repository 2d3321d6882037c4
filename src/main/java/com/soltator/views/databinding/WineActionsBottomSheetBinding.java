package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.iid.b_2;
import com.soltator.views.R;

/**
 * Holds the id-bearing views of the wine_actions_bottom_sheet layout.
 */
public final class WineActionsBottomSheetBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CompoundButton cbWishlist;

  @NonNull
  public final View llCellar;

  @NonNull
  public final View layoutPersonalNoteContainer;

  @NonNull
  public final View layoutPlaceContainer;

  @NonNull
  public final View layoutPriceContainer;

  @NonNull
  public final View layoutDrinkingWindowContainer;

  private WineActionsBottomSheetBinding(@NonNull View rootView, @NonNull CompoundButton cbWishlist,
      @NonNull View llCellar, @NonNull View layoutPersonalNoteContainer,
      @NonNull View layoutPlaceContainer, @NonNull View layoutPriceContainer,
      @NonNull View layoutDrinkingWindowContainer) {
    this.rootView = rootView;
    this.cbWishlist = cbWishlist;
    this.llCellar = llCellar;
    this.layoutPersonalNoteContainer = layoutPersonalNoteContainer;
    this.layoutPlaceContainer = layoutPlaceContainer;
    this.layoutPriceContainer = layoutPriceContainer;
    this.layoutDrinkingWindowContainer = layoutDrinkingWindowContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WineActionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineActionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.wine_actions_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static WineActionsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_wishlist;
      CompoundButton cbWishlist = (CompoundButton) b_2.i(id, rootView);
      if (cbWishlist == null) {
        break missingId;
      }

      id = R.id.ll_cellar;
      View llCellar = b_2.i(id, rootView);
      if (llCellar == null) {
        break missingId;
      }

      id = R.id.layout_personal_note_container;
      View layoutPersonalNoteContainer = b_2.i(id, rootView);
      if (layoutPersonalNoteContainer == null) {
        break missingId;
      }

      id = R.id.layout_place_container;
      View layoutPlaceContainer = b_2.i(id, rootView);
      if (layoutPlaceContainer == null) {
        break missingId;
      }

      id = R.id.layout_price_container;
      View layoutPriceContainer = b_2.i(id, rootView);
      if (layoutPriceContainer == null) {
        break missingId;
      }

      id = R.id.layout_drinking_window_container;
      View layoutDrinkingWindowContainer = b_2.i(id, rootView);
      if (layoutDrinkingWindowContainer == null) {
        break missingId;
      }

      return new WineActionsBottomSheetBinding(rootView, cbWishlist, llCellar, layoutPersonalNoteContainer, layoutPlaceContainer, layoutPriceContainer, layoutDrinkingWindowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
