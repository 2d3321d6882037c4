/*
 * Fills the cart's single totals row from the cart that CartCounter returns for cartId, looked up
 * again on every bind. Amounts are formatted as currency in the device locale with the cart's
 * currency. The shipping and tax rows are hidden when their amount is null. The shipping message
 * row also shows when hasMoreCarrierServices is true, so that flag has to be set before the row is
 * bound.
 */
package app.checkout2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapters.AdapterItem
import adapters.BaseAdapter2
import com.soltator.databasemanager.othermodels.CarrierService
import com.soltator.helpers.CartCounter
import com.soltator.views.databinding.CartSummaryBinding
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency

/**
 * The cart's totals row: merchant, subtotal, shipping, tax and total of the cart [cartId].
 */
class CartSummaryAdapter(dataBindAdapter: BaseAdapter2, val activity: Activity, val cartId: Long) :
    AdapterItem<RecyclerView.ViewHolder>(dataBindAdapter) {

    var carrierServices: List<CarrierService>? = null
    /** More carrier services exist than the shipping section lists. */
    var hasMoreCarrierServices = false

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        SummaryViewHolder(CartSummaryBinding.inflate(LayoutInflater.from(activity), parent, false))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val binding = (viewHolder as SummaryViewHolder).binding
        // With no cart, the views keep whatever an earlier bind put in them.
        val cart = CartCounter.getCart(cartId) ?: return
        binding.merchantName.text = cart.merchant?.name
        binding.subtotal.text = format(cart.subtotal_amount, cart.currency)
        binding.shippingContainer.visibility = if (cart.shipping_amount != null) View.VISIBLE else View.GONE
        binding.shipping.text = format(cart.shipping_amount, cart.currency)
        binding.taxContainer.visibility = if (cart.tax_amount != null) View.VISIBLE else View.GONE
        binding.tax.text = format(cart.tax_amount, cart.currency)
        binding.total.text = format(cart.total_amount, cart.currency)
        val message = cart.shipping_message
        // Shows for a non-empty message, or when hasMoreCarrierServices is true even if the
        // message is null or empty.
        binding.shippingMessageContainer.visibility =
            if (!message.isNullOrEmpty() || hasMoreCarrierServices) View.VISIBLE else View.GONE
        binding.shippingMessage.text = message
    }

    private fun format(amount: BigDecimal?, currency: Currency?): String? {
        if (amount == null) return null
        // The locale sets grouping and decimal marks, and the cart currency sets the symbol; with
        // no currency the locale's own is used, e.g. 12.5 with EUR in a US locale gives €12.50.
        val formatter = NumberFormat.getCurrencyInstance()
        if (currency != null) formatter.currency = currency
        return formatter.format(amount)
    }

    class SummaryViewHolder(val binding: CartSummaryBinding) : RecyclerView.ViewHolder(binding.root)
}
