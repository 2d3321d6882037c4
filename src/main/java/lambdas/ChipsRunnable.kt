package lambdas

import com.google.android.material.chip.ChipGroup
import prices.PriceChipsBinder

/** Binds the price chips on the thread that runs it. */
class ChipsRunnable(val kind: Int, val callback: PriceChipsBinder.Loader.Callback, val chipGroup: ChipGroup) : Runnable {
    override fun run() {
        callback.loader.binder.bind(chipGroup)
    }
}
