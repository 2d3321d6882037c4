/*
 * Binds wine_actions_bottom_sheet: the wishlist toggle, the cellar row with its icon, text and
 * chevron, and four included sections whose views are bound by their own binding classes. Both
 * inflate overloads end in bind, which looks up the five direct views first. For each section it
 * then finds the container view and passes it to that section's bind, so each nested binding looks
 * up from its container. The constructor runs only after all lookups and nested binds succeed.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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
  public final android.widget.ImageView ivCellar;

  @NonNull
  public final android.widget.TextView tvCellar;

  @NonNull
  public final android.widget.ImageView ivCellarChevron;

  /**
   * The note, place, price and drinking window sections are held as bindings, not views, and each
   * one's getRoot returns the container found in bind.
   */
  @NonNull
  public final LayoutWineActionNoteBinding layoutPersonalNoteContainer;

  @NonNull
  public final LayoutWineActionPlaceBinding layoutPlaceContainer;

  @NonNull
  public final LayoutWineActionPriceBinding layoutPriceContainer;

  @NonNull
  public final LayoutWineActionDrinkingWindowBinding layoutDrinkingWindowContainer;

  private WineActionsBottomSheetBinding(@NonNull View rootView, @NonNull CompoundButton cbWishlist,
      @NonNull View llCellar, @NonNull android.widget.ImageView ivCellar, @NonNull android.widget.TextView tvCellar,
      @NonNull android.widget.ImageView ivCellarChevron, @NonNull LayoutWineActionNoteBinding layoutPersonalNoteContainer,
      @NonNull LayoutWineActionPlaceBinding layoutPlaceContainer, @NonNull LayoutWineActionPriceBinding layoutPriceContainer,
      @NonNull LayoutWineActionDrinkingWindowBinding layoutDrinkingWindowContainer) {
    this.rootView = rootView;
    this.cbWishlist = cbWishlist;
    this.llCellar = llCellar;
    this.ivCellar = ivCellar;
    this.tvCellar = tvCellar;
    this.ivCellarChevron = ivCellarChevron;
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
    // Attach false lets a given parent shape the root's layout params, and the flag decides
    // attachment below; true with a null parent throws NullPointerException there.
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
    // Any null lookup breaks here with id still holding the id being sought, which the code after
    // the block turns into the error message.
    missingId: {
      id = R.id.cb_wishlist;
      // A view of another type under cb_wishlist throws ClassCastException, not the missing-id
      // error.
      CompoundButton cbWishlist = (CompoundButton) ViewBindings.findChildViewById(rootView, id);
      if (cbWishlist == null) {
        break missingId;
      }

      id = R.id.ll_cellar;
      View llCellar = ViewBindings.findChildViewById(rootView, id);
      if (llCellar == null) {
        break missingId;
      }

      id = R.id.iv_cellar;
      android.widget.ImageView ivCellar = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCellar == null) {
        break missingId;
      }

      id = R.id.tv_cellar;
      android.widget.TextView tvCellar = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCellar == null) {
        break missingId;
      }

      id = R.id.iv_cellar_chevron;
      android.widget.ImageView ivCellarChevron = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCellarChevron == null) {
        break missingId;
      }

      id = R.id.layout_personal_note_container;
      View layoutPersonalNoteContainerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonalNoteContainerView == null) {
        break missingId;
      }
      // A nested bind reports its own failures. A missing iv_note inside the container throws that
      // binding's NullPointerException naming iv_note, which propagates from here rather than
      // through this block. A container that is not a LinearLayout throws ClassCastException.
      LayoutWineActionNoteBinding layoutPersonalNoteContainer = LayoutWineActionNoteBinding.bind(layoutPersonalNoteContainerView);

      id = R.id.layout_place_container;
      View layoutPlaceContainerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceContainerView == null) {
        break missingId;
      }
      // Sections bind in the order note, place, price, drinking window, so a failure in the note
      // section surfaces before the place container is even looked up.
      LayoutWineActionPlaceBinding layoutPlaceContainer = LayoutWineActionPlaceBinding.bind(layoutPlaceContainerView);

      id = R.id.layout_price_container;
      View layoutPriceContainerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceContainerView == null) {
        break missingId;
      }
      LayoutWineActionPriceBinding layoutPriceContainer = LayoutWineActionPriceBinding.bind(layoutPriceContainerView);

      id = R.id.layout_drinking_window_container;
      View layoutDrinkingWindowContainerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrinkingWindowContainerView == null) {
        break missingId;
      }
      // This nested bind needs a ConstraintLayout container, while the other three need a
      // LinearLayout.
      LayoutWineActionDrinkingWindowBinding layoutDrinkingWindowContainer = LayoutWineActionDrinkingWindowBinding.bind(layoutDrinkingWindowContainerView);

      return new WineActionsBottomSheetBinding(rootView, cbWishlist, llCellar, ivCellar, tvCellar, ivCellarChevron, layoutPersonalNoteContainer, layoutPlaceContainer, layoutPriceContainer, layoutDrinkingWindowContainer);
    }
    // Example: if everything up to layout_price_container resolves and
    // layout_drinking_window_container does not, the message ends in
    // id/layout_drinking_window_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
