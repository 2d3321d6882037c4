package callbacks

import androidx.lifecycle.Observer
import checkout.CheckoutFormController
import com.soltator.checkout.R
import com.soltator.checkout.activities.BillingAddressActivity2
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.AddressFormat

/**
 * Kind 3: the address format of the billing screen's country has loaded. The loading state ends;
 * a format builds the billing form into its container, a failure tells the user.
 */
class AddressFormatObserver(private val target: Any, private val kind: Int) : Observer<Result<AddressFormat>?> {
    override fun onChanged(value: Result<AddressFormat>?) {
        when (kind) {
            3 -> {
                val activity = target as BillingAddressActivity2
                activity.setLoading(false)
                if (value is Result.Success) {
                    activity.addressHelper = CheckoutFormController(activity, value.body, activity.binding.containerBilling)
                } else if (value != null) {
                    MessageHelper.showSnackbar(activity, activity.getString(R.string.error))
                }
            }
            else -> throw IllegalArgumentException("Unknown observer kind $kind")
        }
    }
}
