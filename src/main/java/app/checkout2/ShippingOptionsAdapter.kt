/*
 * Lists one row per CarrierService in carrierServices for the cart loaded by cartId at
 * construction. Each bind passes the row to PickupLocationFormatter.bind. The cart's pickup
 * address is shown only on the row of the carrier the cart uses in relay mode, and that field gets
 * a click handler. onCreateViewHolder checks the inflated layout for every required child before
 * it builds a ShippingOptionViewHolder.
 */
package app.checkout2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks2.ViewClickDispatcher
import app.checkout.ShippingOptionViewHolder
import app.extensions.fadeIn
import app.extensions.fadeOut
import checkout.PickupLocationFormatter
import com.stripe.android.view.w_2
import com.soltator.checkout.R
import com.soltator.databasemanager.othermodels.CarrierService
import com.soltator.helpers.CartCounter
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import adapters.AdapterItem
import adapters.BaseAdapter2

/**
 *  This class provides different shipping options which will be available for deliver or
 *  pick from a relay location.
 */
class ShippingOptionsAdapter
/**
 * Constructor
 *
 * @param dataBindAdapter  RecyclerViewAdapter that will include this adapter item.
 */
(val dataBindAdapter: BaseAdapter2, val cartId: Long, val shippingListener: PickupLocationFormatter.ShippingListener?) : AdapterItem<RecyclerView.ViewHolder>(dataBindAdapter) {

    val relayEnabled = false
    var showPickupDetails = false
    var selectedPosition = 0
    // Bind indexes this list by adapter position, so the list must not shrink between getItemCount
    // and bind.
    var carrierServices: List<CarrierService> = emptyList()
    // Every bind reads the cart through this field rather than calling CartCounter again.
    var mCart: CartBackend

    init {
        mCart = CartCounter.getCart(cartId)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val shippingOptionViewHolder = viewHolder as ShippingOptionViewHolder
        // The formatter gets the row's service, the cart's selected carrier id and
        // showPickupDetails; the pickup address field is handled separately below.
        PickupLocationFormatter.bind(shippingOptionViewHolder,carrierServices[position], mCart.carrier_service_system_id, showPickupDetails)
        val carrierService = carrierServices[position]
        val cart = mCart
        val pickupLocationAddressInfo = shippingOptionViewHolder.pickupAddressInfo
        // All three conditions must hold: the cart has pickup details, its mode is RELAY, and this
        // row's carrierServiceSystemId equals the cart's. For example, with rows A and B and the
        // cart on B in relay mode, only B shows the address.
        if (cart.pickup_location_details != null && PickupLocationFormatter.DeliveryMode.RELAY == PickupLocationFormatter.getDeliveryMode(cart) && mCart.carrier_service_system_id == carrierService.carrierServiceSystemId) {
            pickupLocationAddressInfo.fadeIn(false)
            pickupLocationAddressInfo.setText(PickupLocationFormatter.format(mCart.pickup_location_details))
            // The click handler is rebuilt on each bind, so a recycled holder gets this row's
            // CarrierService.
            pickupLocationAddressInfo.setTextInputLayoutOnClickListener(ViewClickDispatcher(7, this, carrierService))
        } else {
            // Holders are recycled, so without this branch a row that once showed an address would
            // keep it.
            pickupLocationAddressInfo.fadeOut(false)
        }
    }

    override fun getItemCount(): Int {
        return carrierServices.size
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val shippingOptionView = layoutInflater.inflate(R.layout.item_shipping_option, parent, false)
        // Every child view of the layout must be present
        var missingId = R.id.header
        // missingId is set before each lookup, so when a check fails it still holds the id that
        // was not found, and the thrown message names that view.
        if ((ViewBindings.findChildViewById<View>(shippingOptionView, missingId) as ConstraintLayout?) != null) {
            missingId = R.id.pickup_location_address_info
            if ((ViewBindings.findChildViewById<View>(shippingOptionView, missingId) as CustomTextInputFieldWithError?) != null) {
                missingId = R.id.shipping_option_carrier_delivery
                if ((ViewBindings.findChildViewById<View>(shippingOptionView, missingId) as TextView?) != null) {
                    missingId = R.id.shipping_option_carrier_name
                    if ((ViewBindings.findChildViewById<View>(shippingOptionView, missingId) as TextView?) != null) {
                        missingId = R.id.shipping_option_price
                        if ((ViewBindings.findChildViewById<View>(shippingOptionView, missingId) as TextView?) != null) {
                            missingId = R.id.shipping_option_radio_button
                            if ((ViewBindings.findChildViewById<View>(shippingOptionView, missingId) as RadioButton?) != null) {
                                val shippingOptionViewHolder = ShippingOptionViewHolder(shippingOptionView as ConstraintLayout)
                                // The listener is attached once per holder at creation and
                                // receives the holder itself, not a fixed position.
                                shippingOptionViewHolder.itemView.setOnClickListener(w_2(8, this, shippingOptionViewHolder))
                                return shippingOptionViewHolder
                            }
                        }
                    }
                }
            }
        }
        val resourceName = shippingOptionView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
