/*
 * Inflates a layout whose root is a constraint layout and exposes only that root; the binding
 * keeps no child views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.checkout.R;

import androidx.viewbinding.ViewBinding;

public final class DeliveryIntermediateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootAdoptedChild;

  public DeliveryIntermediateBinding(@NonNull ConstraintLayout rootAdoptedChild) {
    this.rootAdoptedChild = rootAdoptedChild;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootAdoptedChild;
  }

  @NonNull
  public static DeliveryIntermediateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the layout's own root comes back unattached, and
    // its layout_ attributes are not resolved against any parent.
    View root = inflater.inflate(R.layout.activity_delivery_intermediate, null, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
    // ClassCastException.
    return new DeliveryIntermediateBinding((ConstraintLayout) root);
  }
}
