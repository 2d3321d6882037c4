/*
 * Binds the delivery_payment layout, which exposes no views by id, so the binding holds only the
 * root. inflate inflates the layout, optionally adds it to a parent, and passes the root to bind,
 * which rejects a null root and wraps it.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the delivery_payment layout.
 */
public final class DeliveryPaymentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  private DeliveryPaymentBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent for layout params only, and the add happens below, so the root and
    // not the parent reaches bind.
    View root = inflater.inflate(R.layout.delivery_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static DeliveryPaymentBinding bind(@NonNull View rootView) {
    // With no ids to look up, the only check is on the root itself, and a null root throws with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DeliveryPaymentBinding(rootView);
  }
}
