/*
 * Holds a snapshot of the cart that CartCounter returns at construction; update() refreshes it and
 * redraws. The item count shows the row only when the cart has an ice-pack amount, and binding
 * wires the checkbox so that only user presses send a cart update.
 */
package app.checkout2

import android.app.Activity
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterItem
import adapters.BaseAdapter2
import com.soltator.helpers.AddressValidator
import com.soltator.helpers.CartCounter
import com.soltator.restmanager.vivinomodels.CartBackend

/**
 * The row under the shipping options: the ice-pack option, shown when the cart's merchant offers
 * one. Toggling it updates the cart through [AddressValidator].
 */
class CarrierServiceFooterAdapter(
    dataBindAdapter: BaseAdapter2,
    val cartId: Long,
    private val cartCallback: AddressValidator.CartCallback,
) : AdapterItem<RecyclerView.ViewHolder>(dataBindAdapter) {

    /**
     * Null when CartCounter has no cart for the id; the row count is then zero.
     */
    private var cart: CartBackend? = CartCounter.getCart(cartId)

    /** Re-reads the cart and redraws the row. */
    fun update() {
        cart = CartCounter.getCart(cartId)
        notifyChanged()
    }

    override fun getItemCount(): Int = if (cart?.ice_pack_option_amount != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val box = CheckBox(parent.context)
        box.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return FooterViewHolder(box)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val box = viewHolder.itemView as CheckBox
        val current = cart ?: return
        // Cleared before isChecked is set, so the programmatic check does not fire the previous
        // listener, which a recycled box may still hold.
        box.setOnCheckedChangeListener(null)
        box.text = box.context.getString(com.soltator.checkout.R.string.ice_packs_bottles_ceiling, current.ice_pack_option_amount.toString())
        box.isChecked = current.ice_pack
        box.setOnCheckedChangeListener { button, checked ->
            if (button.isPressed) {
                AddressValidator.updateCart(box.context as Activity, cartCallback, current, checked, false, null)
            }
        }
    }

    class FooterViewHolder(view: CheckBox) : RecyclerView.ViewHolder(view)
}
