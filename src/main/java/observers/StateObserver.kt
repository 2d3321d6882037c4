package observers

import androidx.lifecycle.Observer
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2
import com.soltator.jsonModels.Subtotal
import database.DatabaseHelper

/**
 * Kind 8: a subtotal for the chosen bottle count reaches the quantity picker. It is kept for that
 * count, so stepping back to it needs no request, and shown; plus stays usable while another step
 * fits under the bottle limit, and the wine can be added to the cart.
 */
class StateObserver(private val target: Any, private val kind: Int) : Observer<Subtotal?> {
    override fun onChanged(value: Subtotal?) {
        when (kind) {
            8 -> {
                val fragment = target as QuantityPickerBottomSheetDialogFragment2
                if (value == null || !fragment.isAdded) return
                fragment.subtotals.put(value.bottleCount, value)
                // The first subtotal names the bottle size that showSubtotal prints.
                if (fragment.volume == null) fragment.volume = DatabaseHelper.getVolumeDao2().load(value.bottleTypeId)
                fragment.showSubtotal(value)
                fragment.binding.plus.isEnabled = fragment.bottleCount + fragment.increment <= fragment.bottleLimit
                fragment.binding.addToCart.isEnabled = true
            }
            else -> throw IllegalArgumentException("Unknown observer kind $kind")
        }
    }
}
