/*
 * Binds update_cellar_bottom_sheet by doing every lookup in the private constructor, which inflate
 * calls with a freshly inflated tree that has no parent. Two sections get their own nested
 * holders. QuantityLayout requests the stepper's three ids against the view found under
 * layout_quantity. CellarEntriesLayout keeps the ConstraintLayout found under
 * cellar_entries_layout and requests rv_entries against it. Every field is final and set once in a
 * constructor.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

import viewbindings.BindingViews;

/**
 * Binding for update_cellar_bottom_sheet: wine image and name, the quantity stepper, note and
 * drinking window rows, the list of cellar entries and the update button.
 */
public final class UpdateCellarBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView imgWine;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final QuantityLayout layoutQuantity;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final Button btnAddDrinkingWindow;

  @NonNull
  public final View layoutDrinkingWindowContainer;

  @NonNull
  public final CellarEntriesLayout cellarEntriesLayout;

  @NonNull
  public final Button btnUpdateCellar;

  /** The minus / count / plus stepper. */
  public static final class QuantityLayout {
    @NonNull
    public final ImageButton btnMinus;

    @NonNull
    public final EditText etQuantity;

    @NonNull
    public final ImageButton btnPlus;

    /**
     * Package-private, so it is built by code in this package, here the outer constructor; its
     * lookups use the given root as their base, not the sheet's root.
     */
    QuantityLayout(@NonNull View root) {
      btnMinus = BindingViews.require(root, R.id.btn_minus);
      etQuantity = BindingViews.require(root, R.id.et_quantity);
      btnPlus = BindingViews.require(root, R.id.btn_plus);
    }
  }

  /** The cellar entries section: its root and the list. */
  public static final class CellarEntriesLayout {
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final RecyclerView rvEntries;

    /**
     * The passed ConstraintLayout is kept as clRoot and also serves as the base for the rv_entries
     * lookup.
     */
    CellarEntriesLayout(@NonNull ConstraintLayout clRoot) {
      this.clRoot = clRoot;
      rvEntries = BindingViews.require(clRoot, R.id.rv_entries);
    }
  }

  private UpdateCellarBottomSheetBinding(@NonNull View root) {
    // The cast comes first, so a root that is not a NestedScrollView throws ClassCastException
    // before any lookup runs.
    rootView = (NestedScrollView) root;
    imgWine = BindingViews.require(root, R.id.img_wine);
    tvSubtitle = BindingViews.require(root, R.id.tv_subtitle);
    // The nested holder is built in field order, so its three lookups run before tv_warning is
    // requested.
    layoutQuantity = new QuantityLayout(BindingViews.require(root, R.id.layout_quantity));
    tvWarning = BindingViews.require(root, R.id.tv_warning);
    tvNote = BindingViews.require(root, R.id.tv_note);
    btnAddDrinkingWindow = BindingViews.require(root, R.id.btn_add_drinking_window);
    layoutDrinkingWindowContainer = BindingViews.require(root, R.id.layout_drinking_window_container);
    cellarEntriesLayout = new CellarEntriesLayout(BindingViews.require(root, R.id.cellar_entries_layout));
    btnUpdateCellar = BindingViews.require(root, R.id.btn_update_cellar);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateCellarBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return new UpdateCellarBottomSheetBinding(
        inflater.inflate(R.layout.update_cellar_bottom_sheet, null, false));
  }
}
