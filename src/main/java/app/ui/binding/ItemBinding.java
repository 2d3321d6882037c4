/*
 * Wraps a ConstraintLayout row with a divider, two views, an item object and a title, with the
 * variant passed in as type. getRoot returns the same ConstraintLayout for every type. The type-1
 * getters cast the generic fields to the wines-from-region widgets, and the item to an included
 * TitleBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBinding implements ViewBinding {
  // Selects which layout variant this binding wraps.
  public final int type;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final View view1;

  @NonNull
  public final Object item;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView titleText;

  public ItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull View view1, @NonNull Object item, @NonNull View view2,
      @NonNull TextView titleText, int type) {
    this.type = type;
    this.rootView = rootView;
    this.divider = divider;
    this.view1 = view1;
    this.item = item;
    this.view2 = view2;
    this.titleText = titleText;
  }

  @NonNull
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The switch has only a default branch, so type never changes the result.
    switch (type) {
      default:
        return rootView;
    }
  }

  // The wines-from-region band (type 1) under its own view names.
  @NonNull
  public final ConstraintLayout getContentLayout() {
    return rootView;
  }

  /**
   * Valid only when view1 really is a BubblesTextureView; otherwise this cast throws
   * ClassCastException, as do the item and view2 casts below.
   */
  @NonNull
  public final com.soltator.views.BubblesTextureView getBubbles() {
    return (com.soltator.views.BubblesTextureView) view1;
  }

  @NonNull
  public final TitleBinding getExtraBinding() {
    return (TitleBinding) item;
  }

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView getRecyclerView() {
    return (androidx.recyclerview.widget.RecyclerView) view2;
  }
}
