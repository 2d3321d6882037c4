package app.events

import com.soltator.jsonModels.PurchaseOrderBody

/**
 * Asks for [purchaseOrderBody] to be placed as order [orderId]; nothing is placed without an id.
 */
class PurchaseOrderRequest(@JvmField val orderId: Long?, @JvmField val purchaseOrderBody: PurchaseOrderBody)
