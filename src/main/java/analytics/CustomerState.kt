package analytics

import app.market.OrderHistoryHelper
import com.soltator.CoreApplication

/** Whether the user has ordered before: an order time saved by OrderHistoryHelper marks it. */
object CustomerState {
    @JvmStatic
    fun isExistingCustomer(): Boolean =
        OrderHistoryHelper.daysSinceLastOrder(CoreApplication.instance.preferences) != null
}
