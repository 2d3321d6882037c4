/*
 * Groups a root ConstraintLayout with a nested ConstraintLayout and two Material buttons from the
 * bottom_controls layout. There is no inflate or bind, so whoever constructs it must pass views
 * that have already been found.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the id-bearing views of the bottom_controls layout.
 */
public final class BottomControlsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomControlsLayout;

  @NonNull
  public final MaterialButton galleryView;

  @NonNull
  public final MaterialButton keepMyWines;

  /**
   * galleryView and keepMyWines share a type, so swapping those two arguments still compiles but
   * points each field at the other button.
   */
  public BottomControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomControlsLayout, @NonNull MaterialButton galleryView,
      @NonNull MaterialButton keepMyWines) {
    this.rootView = rootView;
    this.bottomControlsLayout = bottomControlsLayout;
    this.galleryView = galleryView;
    this.keepMyWines = keepMyWines;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
