package checkoutdata

import java.io.Serializable

/** The card details a card scan read; each part may be missing. */
data class ScannedCard(
    val cardNumber: String?,
    val expiryMonth: Int?,
    val expiryYear: Int?,
) : Serializable
