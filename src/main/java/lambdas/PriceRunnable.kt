package lambdas

import market.PriceAdapter
import prices.PriceAvailabilityBinder

/** Binds the prices of one row on the thread that runs it. */
class PriceRunnable(val kind: Int, val binder: PriceAvailabilityBinder, val holder: PriceAdapter.ViewHolder) : Runnable {
    override fun run() {
        binder.bind(holder)
    }
}
