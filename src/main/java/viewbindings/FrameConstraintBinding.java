/*
 * Holds a root that is a FrameLayout in variant 0 and a ConstraintLayout in any other variant,
 * with three children, two of them typed Object. The constructor stores the arguments as given,
 * and getRoot casts root to the type its variant requires.
 */
package viewbindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameConstraintBinding implements ViewBinding {

  public final int variant;

  @NonNull
  public final ViewGroup root;

  @NonNull
  public final Object firstView;

  @NonNull
  public final ViewGroup thirdView;

  @NonNull
  public final Object secondView;

  @NonNull
  public final Object tag;

  public FrameConstraintBinding(
            @NonNull ViewGroup rootView, @NonNull Object firstView,
            @NonNull ViewGroup thirdView, @NonNull Object secondView, @NonNull Object tag,
            int variant) {
    this.variant = variant;
    this.root = rootView;
    this.firstView = firstView;
    this.thirdView = thirdView;
    this.secondView = secondView;
    this.tag = tag;
  }

  @NonNull
  @Override
  public View getRoot() {
    switch (this.variant) {
        // A root that does not match its variant's type throws ClassCastException here, not in the
        // constructor.
        case 0 : return (FrameLayout) root;
        default: return (ConstraintLayout) root;
    }
  }
}
