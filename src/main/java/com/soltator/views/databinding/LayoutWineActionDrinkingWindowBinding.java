/*
 * Binds layout_wine_action_drinking_window, whose root must be a ConstraintLayout holding an
 * ImageView with id iv_action. It has only bind, so it works on an already inflated view, such as
 * the included container that WineActionsBottomSheetBinding.bind passes in.
 */
package com.soltator.views.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;

/**
 * Holds the id-bearing views of the layout_wine_action_drinking_window layout, included in wine_actions_bottom_sheet.
 */
public final class LayoutWineActionDrinkingWindowBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAction;

  private LayoutWineActionDrinkingWindowBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull ImageView ivAction) {
    this.rootView = rootView;
    this.ivAction = ivAction;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrowing the View return type of the interface.
   */
  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static LayoutWineActionDrinkingWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_action;
      ImageView ivAction = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a root of another type throws
      // ClassCastException rather than the missing-id error.
      return new LayoutWineActionDrinkingWindowBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
