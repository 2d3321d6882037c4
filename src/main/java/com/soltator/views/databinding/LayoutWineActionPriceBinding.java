/*
 * Binds layout_wine_action_price from an already inflated view. bind finds the price icon, the
 * price text and the delete icon by id, casts the root to LinearLayout and builds the binding.
 * There is no inflate method; WineActionsBottomSheetBinding.bind passes the view it finds under
 * layout_price_container.
 */
package com.soltator.views.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the layout_wine_action_price layout, included in wine_actions_bottom_sheet.
 */
public final class LayoutWineActionPriceBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final ImageView ivPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView ivPriceDelete;

  private LayoutWineActionPriceBinding(@NonNull android.widget.LinearLayout rootView, @NonNull ImageView ivPrice, @NonNull TextView tvPrice, @NonNull ImageView ivPriceDelete) {
    this.rootView = rootView;
    this.ivPrice = ivPrice;
    this.tvPrice = tvPrice;
    this.ivPriceDelete = ivPriceDelete;
  }

  /**
   * Narrows getRoot to LinearLayout so callers get the container type without a cast.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static LayoutWineActionPriceBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for reporting: if both tv_price and iv_price_delete are missing, the break
    // after tv_price leaves id at tv_price, and the message names only that view.
    missingId: {
      id = R.id.iv_price;
      ImageView ivPrice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.iv_price_delete;
      ImageView ivPriceDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPriceDelete == null) {
        break missingId;
      }

      // Reached only when all three lookups return non-null; the root cast can still throw
      // ClassCastException.
      return new LayoutWineActionPriceBinding((android.widget.LinearLayout) rootView, ivPrice, tvPrice, ivPriceDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
