/*
 * Wraps an inflated price_filter_item layout, whose root is a LinearLayout, in an object whose
 * final fields point at its search, sort, price-range and filter-picker views. Callers reach those
 * views without repeated findViewById calls. The inflate overloads turn the layout resource into a
 * view tree and hand it to bind. bind looks up each of the fifteen required children by ID, wraps
 * the drop_shadow and filter_buttons_container subtrees in their own binding classes, and only
 * then calls the private constructor. Construction goes only through bind, so an instance exists
 * only once every lookup has succeeded.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import io.apptik.widget.MultiSlider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PriceFilterItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the one method ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clear;

  /**
   * Holds a binding object for the drop_shadow subtree, not the view itself, so that subtree's
   * views are reached through this nested binding.
   */
  @NonNull
  public final DropShadowBinding dropShadow;

  @NonNull
  public final EditText editTextSearch;

  /**
   * Like dropShadow, this is a nested binding built from the view found under
   * filter_buttons_container.
   */
  @NonNull
  public final FilterButtonsTabLayoutBinding filterButtonsContainer;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ImageView merchantLogo;

  @NonNull
  public final TextView priceRangeMaxValue;

  @NonNull
  public final TextView priceRangeMinValue;

  /**
   * Typed as the MultiSlider widget from the apptik library. The layout must declare that class,
   * or a subclass, under price_range_seek_bar, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final MultiSlider priceRangeSeekBar;

  @NonNull
  public final LinearLayout priceSelectContainer;

  @NonNull
  public final RecyclerView recyclerViewFilterPicker;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final TextView sort;

  @NonNull
  public final ConstraintLayout sortContainer;

  @NonNull
  public final SpannableTextView sortLabel;

  /**
   * Private, so bind is the only way to create an instance. It just stores the references it is
   * given.
   */
  private PriceFilterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView clear,
      @NonNull DropShadowBinding dropShadow, @NonNull EditText editTextSearch,
      @NonNull FilterButtonsTabLayoutBinding filterButtonsContainer,
      @NonNull ImageView iconSearch, @NonNull ImageView merchantLogo,
      @NonNull TextView priceRangeMaxValue, @NonNull TextView priceRangeMinValue,
      @NonNull MultiSlider priceRangeSeekBar, @NonNull LinearLayout priceSelectContainer,
      @NonNull RecyclerView recyclerViewFilterPicker,
      @NonNull ConstraintLayout searchContainer, @NonNull TextView sort,
      @NonNull ConstraintLayout sortContainer, @NonNull SpannableTextView sortLabel) {
    this.rootView = rootView;
    this.clear = clear;
    this.dropShadow = dropShadow;
    this.editTextSearch = editTextSearch;
    this.filterButtonsContainer = filterButtonsContainer;
    this.iconSearch = iconSearch;
    this.merchantLogo = merchantLogo;
    this.priceRangeMaxValue = priceRangeMaxValue;
    this.priceRangeMinValue = priceRangeMinValue;
    this.priceRangeSeekBar = priceRangeSeekBar;
    this.priceSelectContainer = priceSelectContainer;
    this.recyclerViewFilterPicker = recyclerViewFilterPicker;
    this.searchContainer = searchContainer;
    this.sort = sort;
    this.sortContainer = sortContainer;
    this.sortLabel = sortLabel;
  }

  /**
   * Returns the LinearLayout root passed to bind, with its type narrowed from View so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from. The three-argument overload with a parent keeps them.
   */
  @NonNull
  public static PriceFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build LayoutParams from the root's layout_ attributes even
   * though attachToRoot is always false. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static PriceFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.price_filter_item, parent, false);
    // Attaching by hand keeps root pointing at the layout's own LinearLayout. With attachToRoot
    // true, LayoutInflater would return parent instead, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its ID into id before searching, so when a break leaves the labeled block,
   * id names the first absent view. Lookups run in a fixed order. If edit_text_search and sort are
   * both missing, id holds R.id.edit_text_search and the message names only that one. A view that
   * is present but of another class throws ClassCastException instead.
   */
  @NonNull
  public static PriceFilterItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clear;
      // findChildViewById searches beneath rootView and returns null when no view carries the ID.
      ImageView clear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.drop_shadow;
      View dropShadow = ViewBindings.findChildViewById(rootView, id);
      if (dropShadow == null) {
        break missingId;
      }
      // Binding the included subtree here runs its own child lookups now. Any exception thrown
      // inside DropShadowBinding.bind passes straight out and skips the missingId report below.
      DropShadowBinding binding_dropShadow = DropShadowBinding.bind(dropShadow);

      id = R.id.edit_text_search;
      EditText editTextSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.filter_buttons_container;
      View filterButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonsContainer == null) {
        break missingId;
      }
      // As with the drop shadow, the nested binding is built immediately from the container view
      // that was found.
      FilterButtonsTabLayoutBinding binding_filterButtonsContainer = FilterButtonsTabLayoutBinding.bind(filterButtonsContainer);

      id = R.id.icon_search;
      ImageView iconSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.merchant_logo;
      ImageView merchantLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (merchantLogo == null) {
        break missingId;
      }

      id = R.id.price_range_max_value;
      TextView priceRangeMaxValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceRangeMaxValue == null) {
        break missingId;
      }

      id = R.id.price_range_min_value;
      TextView priceRangeMinValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceRangeMinValue == null) {
        break missingId;
      }

      id = R.id.price_range_seek_bar;
      MultiSlider priceRangeSeekBar = (MultiSlider) ViewBindings.findChildViewById(rootView, id);
      if (priceRangeSeekBar == null) {
        break missingId;
      }

      id = R.id.price_select_container;
      LinearLayout priceSelectContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceSelectContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view_filter_picker;
      RecyclerView recyclerViewFilterPicker = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilterPicker == null) {
        break missingId;
      }

      id = R.id.search_container;
      ConstraintLayout searchContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sort = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.sort_container;
      ConstraintLayout sortContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      id = R.id.sort_label;
      SpannableTextView sortLabel = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout. Any other root type
      // throws ClassCastException here, even after every child was found.
      return new PriceFilterItemBinding((LinearLayout) rootView, clear, binding_dropShadow,
          editTextSearch, binding_filterButtonsContainer, iconSearch, merchantLogo,
          priceRangeMaxValue, priceRangeMinValue, priceRangeSeekBar, priceSelectContainer,
          recyclerViewFilterPicker, searchContainer, sort, sortContainer, sortLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
