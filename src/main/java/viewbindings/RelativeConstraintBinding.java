/*
 * Holds a root that is a ConstraintLayout in variant 0 and a RelativeLayout in any other variant.
 * It also holds one ViewGroup child, two children typed Object and one View. The constructor
 * copies each argument into the field of the same name, and getRoot casts root by variant.
 */
package viewbindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RelativeConstraintBinding implements ViewBinding {

  public final int variant;

  @NonNull
  public final ViewGroup root;

  @NonNull
  public final ViewGroup firstView;

  /**
   * Typed Object, so callers must cast it to whatever type their variant stored.
   */
  @NonNull
  public final Object secondView;

  @NonNull
  public final Object thirdView;

  @NonNull
  public final View fourthView;

  public RelativeConstraintBinding(@NonNull ViewGroup rootView,
                                    @NonNull ViewGroup firstView,
                                    @NonNull Object secondView,
                                    @NonNull Object thirdView,
                                    @NonNull View fourthView,
                                    int variant) {
    this.variant = variant;
    this.root = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
  }

  @NonNull
  @Override
  public View getRoot() {
    switch (this.variant) {
        case 0 : return (ConstraintLayout) root;
        default: return (RelativeLayout) root;
    }
  }
}
