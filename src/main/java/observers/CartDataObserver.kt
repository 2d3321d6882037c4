package observers

import android.view.View
import androidx.lifecycle.Observer
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2

/**
 * Kind 5: the number of bottles a Plus member needs for a free bottle (0 for everyone else). The
 * quantity picker shows its free-bottle banner only when there is such a number.
 */
class CartDataObserver(private val target: Any, private val kind: Int) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        when (kind) {
            5 -> {
                val fragment = target as QuantityPickerBottomSheetDialogFragment2
                if (!fragment.isAdded) return
                val visibility = if (value != null && value > 0) View.VISIBLE else View.GONE
                val binding = fragment.binding
                binding.plusLogo.visibility = visibility
                binding.freeBottleBanner.visibility = visibility
                binding.freeBottleDivider.visibility = visibility
                binding.freeBottleText.visibility = visibility
            }
            else -> throw IllegalArgumentException("Unknown observer kind $kind")
        }
    }
}
