/*
 * Binds a root that is a LinearLayout in variant 0 and a ConstraintLayout otherwise, plus one
 * ViewGroup child and one View child. The constructor shifts names by one position, storing
 * firstView in secondView and secondView in thirdView. The two getters expose those fields under
 * other names.
 */
package viewbindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LinearConstraintBinding implements ViewBinding {

  public final int variant;

  @NonNull
  public final ViewGroup root;

  @NonNull
  public final ViewGroup secondView;

  @NonNull
  public final View thirdView;

  public LinearConstraintBinding(@NonNull ViewGroup rootView,
                                  @NonNull ViewGroup firstView, @NonNull View secondView,
                                  int variant) {
    this.variant = variant;
    this.root = rootView;
    this.secondView = firstView;
    this.thirdView = secondView;
  }

  // Variant 0 (the notifications prompt): its views under the names that screen reads them by.
  public ViewGroup getAskNotificationsView() { return secondView; }

  public View getDivider() { return thirdView; }

  @NonNull
  @Override
  public View getRoot() {
    switch (this.variant) {
        // The cast checks the root against the variant; a mismatch throws ClassCastException.
        case 0 : return (LinearLayout) root;
        default: return (ConstraintLayout) root;
    }
  }
}
