/*
 * Binds layout_wine_action_place from an already inflated LinearLayout root. bind resolves five
 * views in order: the place icon, the name, category and detail texts, and the delete icon. It
 * then wraps them with the root. WineActionsBottomSheetBinding.bind supplies the root as the view
 * it finds under layout_place_container and stores the result as layoutPlaceContainer.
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
 * Holds the id-bearing views of the layout_wine_action_place layout, included in wine_actions_bottom_sheet.
 */
public final class LayoutWineActionPlaceBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; callers reach it through getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final ImageView ivPlace;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvPlaceCategory;

  @NonNull
  public final TextView tvPlaceDetail;

  @NonNull
  public final ImageView ivPlaceDelete;

  private LayoutWineActionPlaceBinding(@NonNull android.widget.LinearLayout rootView, @NonNull ImageView ivPlace, @NonNull TextView tvPlace, @NonNull TextView tvPlaceCategory, @NonNull TextView tvPlaceDetail, @NonNull ImageView ivPlaceDelete) {
    this.rootView = rootView;
    this.ivPlace = ivPlace;
    this.tvPlace = tvPlace;
    this.tvPlaceCategory = tvPlaceCategory;
    this.tvPlaceDetail = tvPlaceDetail;
    this.ivPlaceDelete = ivPlaceDelete;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static LayoutWineActionPlaceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and the break leaves id at that view's id, so only the first
    // missing view is reported even when several are absent.
    missingId: {
      id = R.id.iv_place;
      ImageView ivPlace = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlace == null) {
        break missingId;
      }

      id = R.id.tv_place;
      TextView tvPlace = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tv_place_category;
      TextView tvPlaceCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceCategory == null) {
        break missingId;
      }

      id = R.id.tv_place_detail;
      TextView tvPlaceDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceDetail == null) {
        break missingId;
      }

      id = R.id.iv_place_delete;
      // As with each lookup here, a view of another type under this id throws ClassCastException
      // instead of the missing-id error.
      ImageView ivPlaceDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceDelete == null) {
        break missingId;
      }

      return new LayoutWineActionPlaceBinding((android.widget.LinearLayout) rootView, ivPlace, tvPlace, tvPlaceCategory, tvPlaceDetail, ivPlaceDelete);
    }
    // getResourceName turns the numeric id into a readable name, such as one ending in
    // id/iv_place_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
