/*
 * Binds a ConstraintLayout root plus an image view, a text view and one extra view. Its two
 * constructors take the children in different orders. The first takes the variant from the caller,
 * and the second fixes it at 2. getRoot returns the layout for every variant.
 */
package viewbindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintTextBinding implements ViewBinding {

  public final int variant;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View imageView;

  @NonNull
  public final View extraView;

  @NonNull
  public final TextView titleText;

  public ConstraintTextBinding(@NonNull ConstraintLayout rootView,
                                @NonNull View firstView, @NonNull TextView secondView,
                                @NonNull TextView thirdView,
                                int variant) {
    this.variant = variant;
    this.layout = rootView;
    this.imageView = firstView;
    // In this constructor the second argument becomes extraView and the third becomes titleText.
    // The other constructor puts those two positions the other way round.
    this.extraView = secondView;
    this.titleText = thirdView;
  }

  public ConstraintTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstView,
                                @NonNull TextView secondView,
                                @NonNull View thirdView) {
    this.variant = 2;
    this.layout = rootView;
    this.imageView = firstView;
    this.titleText = secondView;
    this.extraView = thirdView;
  }

  @NonNull
  public ConstraintLayout getLayout() {
    return layout;
  }

  @NonNull
  @Override
  public View getRoot() {
    switch (this.variant) {
        default: return layout;
    }
  }
}
