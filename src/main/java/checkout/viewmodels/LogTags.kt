package checkout.viewmodels

object LogTags {
    /**
     * Shared log tag of the delivery address and cart calls, taken from the simple name of
     * DeliveryAddressViewModel.
     */
    val TAG: String = DeliveryAddressViewModel::class.java.simpleName
}

/** The delivery address view model's log tag, used by its error handlers. */
internal val DELIVERY_ADDRESS_TAG: String
    get() = LogTags.TAG
