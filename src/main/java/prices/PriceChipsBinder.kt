package prices

import android.app.Activity
import android.view.View
import com.google.android.material.chip.ChipGroup

/** Shows the price chips of [activity] once prices are loaded. */
class PriceChipsBinder(val activity: Activity) {

    class Loader(val binder: PriceChipsBinder) {
        class Callback(val loader: Loader)
    }

    /** Prices are in: the chip group shows its chips. */
    fun bind(chipGroup: ChipGroup) {
        chipGroup.visibility = if (chipGroup.childCount > 0) View.VISIBLE else View.GONE
    }
}
