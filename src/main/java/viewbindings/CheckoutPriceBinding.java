/*
 * Wraps only the checkout_price layout's root and has no child fields. inflate inflates the layout
 * and passes the result to bind. bind only rejects a null root before wrapping it.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import soltator.web.app.R;

/**
 * Holds the id-bearing views of the checkout_price layout.
 */
public final class CheckoutPriceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  private CheckoutPriceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false makes the call return the inflated view itself, while the
    // parent still supplies its layout params; attaching is done separately below. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.checkout_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id throws NullPointerException naming it.
   */
  @NonNull
  public static CheckoutPriceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CheckoutPriceBinding(rootView);
  }
}
