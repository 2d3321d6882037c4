package callbacks

import app.elbevik.OrderHistoryViewModel
import com.soltator.jsonModels.PurchaseOrder

/**
 * Kind 7: runs once the loaded orders are stored. The vintages of each order are indexed by order
 * id and item position, and the order history moves on to its overview.
 */
class OrderHistoryRunnable(private val kind: Int, private val target: Any, private val orders: List<PurchaseOrder>) : Runnable {
    override fun run() {
        when (kind) {
            7 -> {
                val viewModel = target as OrderHistoryViewModel
                val byOrder = HashMap<String, HashMap<Int, Long>>()
                for (order in orders) {
                    val vintages = HashMap<Int, Long>()
                    order.items?.forEachIndexed { position, item ->
                        val vintageId = item.vintage?.id
                        if (vintageId != null) vintages[position] = vintageId
                    }
                    byOrder[order.id.toString()] = vintages
                }
                viewModel.vintageIdsByKey = byOrder
                viewModel.navigation.postValue("OrderHistoryOverviewFragment")
            }
            else -> throw IllegalArgumentException("Unknown task kind $kind")
        }
    }
}
