package app.callbacks5;

import android.view.View;

import com.soltator.fragments.QuantityPickerFragment;

/**
 * Item that exposes its view and takes a QuantityPickerFragment.CheckoutArgs listener.
 */
public interface SelectableItem {

  void setItemListener(QuantityPickerFragment.CheckoutArgs itemListener);

  View getItemView();
}
