package app.callbacks5;

import android.view.View;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;

/**
 * Item that exposes its view and takes a QuantityPickerFragment.CheckoutArgs listener.
 */
public interface SelectableItem {

  void setItemListener(QuantityPickerBottomSheetDialogFragment2.CheckoutArgs itemListener);

  View getItemView();

  /** The same progress view as getItemView, under the name the load-state observer uses. */
  default View getThis() {
    return getItemView();
  }
}
