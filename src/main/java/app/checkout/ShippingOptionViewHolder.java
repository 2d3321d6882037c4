/*
 * Caches the views of one shipping option row, looking each up once by id when the holder is
 * built, so binding code reads the public fields directly.
 */
package app.checkout;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.R;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

public final class ShippingOptionViewHolder extends RecyclerView.ViewHolder {

  public final TextView carrierName;
  public final TextView deliveryText;
  public final TextView priceText;
  public final RadioButton radioButton;
  public final CustomTextInputFieldWithError pickupAddressInfo;

  public ShippingOptionViewHolder(View itemView) {
    super(itemView);
    radioButton = itemView.findViewById(R.id.shipping_option_radio_button);
    carrierName = itemView.findViewById(R.id.shipping_option_carrier_name);
    deliveryText = itemView.findViewById(R.id.shipping_option_carrier_delivery);
    priceText = itemView.findViewById(R.id.shipping_option_price);
    pickupAddressInfo =
        itemView.findViewById(R.id.pickup_location_address_info);
    // Clearing the key listener stops keyboard input, so the field shows text without being
    // editable; every id above must exist in the row layout, or this call fails on null.
    pickupAddressInfo.setKeyListener(null);
  }
}
