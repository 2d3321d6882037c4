package observers

import androidx.lifecycle.Observer
import app.cellar.FollowRelationships
import app.discovery.PopularInCountryBinder
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2
import com.soltator.helpers.MerchantHelper
import com.soltator.restmanager.vivinomodels.MerchantBackend

/**
 * kind picks the target and what a change does.
 * 7: the merchant that sells the picked price reaches the quantity picker. It is stored, and the
 * picker keeps its id unless one was given.
 * 12: a follow button in the country ranking changed; the ranked users are redrawn.
 */
class LiveDataObserver(private val target: Any, private val kind: Int) : Observer<MerchantBackend?>,
    FollowRelationships.FollowRefreshListener {

    override fun onChanged(value: MerchantBackend?) {
        when (kind) {
            7 -> {
                val fragment = target as QuantityPickerBottomSheetDialogFragment2
                if (value == null) return
                MerchantHelper.saveMerchant(value)
                if (fragment.merchantId == null) fragment.merchantId = value.id
            }
            else -> throw IllegalArgumentException("Unknown observer kind $kind")
        }
    }

    override fun onFollowChanged() {
        when (kind) {
            12 -> (target as PopularInCountryBinder.RankAdapter).notifyDataSetChanged()
            else -> throw IllegalArgumentException("Unknown listener kind $kind")
        }
    }
}
