/*
 * Purchase outcomes with integer codes; mapToPremiumPurchaseState never returns USER_CANCELED.
 */
package com.soltator.models

enum class PurchaseState( val type: Int) {
    CANCELED_BUT_VALID(type = 0),
    PURCHASED(type = 1),
    UNSPECIFIED_STATE(type = 2),
    USER_CANCELED(type = 3)
}
