/*
 * Inflates or wraps explore_sort_options_bottom_sheet_dialog_fragment and exposes a RadioGroup, a
 * plain done view and six description TextViews. Both inflate overloads end in bind, which looks
 * up eight ids in a fixed order: radio_group, done, then the six descriptions. It builds the
 * holder only once all eight are found. The first absent id ends the search and is named in a
 * NullPointerException.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

// r2-hand: written by hand, the generator leaves it alone.
/**
 * Holds the id-bearing views of the explore_sort_options_bottom_sheet_dialog_fragment layout.
 */
public final class ExploreSortOptionsBottomSheetDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Kept as a plain View, so whatever class the layout uses for done passes without a cast.
   */
  @NonNull
  public final View done;

  /**
   * The six description fields are independent TextViews; nothing here links them to the
   * RadioGroup's buttons, so any pairing is left to callers.
   */
  @NonNull
  public final TextView bestPicksDescription;

  @NonNull
  public final TextView highestRatedDescription;

  @NonNull
  public final TextView mostPopularDescription;

  @NonNull
  public final TextView priceHighestFirstDescription;

  @NonNull
  public final TextView priceLowestFirstDescription;

  @NonNull
  public final TextView mostDiscountedDescription;

  /**
   * Private so that every instance comes from bind, which guarantees all eight children are
   * non-null.
   */
  private ExploreSortOptionsBottomSheetDialogFragmentBinding(@NonNull View rootView,
      @NonNull RadioGroup radioGroup, @NonNull View done,
      @NonNull TextView bestPicksDescription, @NonNull TextView highestRatedDescription,
      @NonNull TextView mostPopularDescription, @NonNull TextView priceHighestFirstDescription,
      @NonNull TextView priceLowestFirstDescription, @NonNull TextView mostDiscountedDescription) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.done = done;
    this.bestPicksDescription = bestPicksDescription;
    this.highestRatedDescription = highestRatedDescription;
    this.mostPopularDescription = mostPopularDescription;
    this.priceHighestFirstDescription = priceHighestFirstDescription;
    this.priceLowestFirstDescription = priceLowestFirstDescription;
    this.mostDiscountedDescription = mostDiscountedDescription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreSortOptionsBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreSortOptionsBottomSheetDialogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then calling addView keeps root as the sheet's own top view while
    // parent still sets its layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.explore_sort_options_bottom_sheet_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static ExploreSortOptionsBottomSheetDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before looking it up, so a break leaves id on the failing one. If
    // radio_group, done and the first two descriptions are found but most_popular_description is
    // absent, the block exits holding R.id.most_popular_description, and the last three ids are
    // never looked up.
    missingId: {
      id = R.id.radio_group;
      // A radio_group view that is not a RadioGroup, or a description view that is not a TextView,
      // throws ClassCastException rather than the missing-id error.
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.done;
      View done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.best_picks_description;
      TextView bestPicksDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bestPicksDescription == null) {
        break missingId;
      }

      id = R.id.highest_rated_description;
      TextView highestRatedDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (highestRatedDescription == null) {
        break missingId;
      }

      id = R.id.most_popular_description;
      TextView mostPopularDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mostPopularDescription == null) {
        break missingId;
      }

      id = R.id.price_highest_first_description;
      TextView priceHighestFirstDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceHighestFirstDescription == null) {
        break missingId;
      }

      id = R.id.price_lowest_first_description;
      TextView priceLowestFirstDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceLowestFirstDescription == null) {
        break missingId;
      }

      id = R.id.most_discounted_description;
      TextView mostDiscountedDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mostDiscountedDescription == null) {
        break missingId;
      }

      return new ExploreSortOptionsBottomSheetDialogFragmentBinding(rootView, radioGroup, done, bestPicksDescription, highestRatedDescription, mostPopularDescription, priceHighestFirstDescription, priceLowestFirstDescription, mostDiscountedDescription);
    }
    // getResourceName maps the stored int to its full resource name, so the message gives the id
    // as text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
