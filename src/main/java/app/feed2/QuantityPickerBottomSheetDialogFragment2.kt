package app.feed2

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.restmanager.vivinomodels.CartItemBackend

/**
 * One merchant's cart shown in a storefront list; a tap on a row (ClickListener type 0) opens the
 * quantity picker for the cart item at that row.
 */
class QuantityPickerBottomSheetDialogFragment2(val activity: FragmentActivity, val merchant: CartBackend) {

    open class PickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /** The cart item shown at [position]; rows map one to one onto the cart's items. */
        @JvmStatic
        fun getCartItem(position: Int, items: List<CartItemBackend>): CartItemBackend = items[position]
    }
}
