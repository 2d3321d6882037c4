package app.holders

import com.soltator.checkout.activities.AddressFinderActivity

/**
 * Posts a filled-in address to a screen's form on the UI thread. Kind 7: the address finder opens
 * its address form with the fields read from the device location.
 */
class FormFillRunnable(
    private val kind: Int,
    private val target: Any,
    private val fields: Map<String, String?>,
) : Runnable {
    override fun run() {
        when (kind) {
            7 -> (target as AddressFinderActivity).openAddressForm(fields, true)
            else -> throw IllegalArgumentException("unknown form fill kind $kind")
        }
    }
}
