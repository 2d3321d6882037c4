package buyingoptions

import android.view.View
import com.soltator.helpers.ItemPickerDialog
import com.soltator.helpers.MerchantHelper
import com.soltator.restmanager.vivinomodels.MerchantBackend
import database.DatabaseHelper

/**
 * Tap on a merchant row: the merchant is stored locally when it is not yet, then the explorer
 * opens on the wines of that merchant, from the wine of the page.
 */
class SoltatorItemClickListener(private val holder: SoltatorHolder, private val merchant: MerchantBackend) : View.OnClickListener {
    override fun onClick(view: View) {
        if (DatabaseHelper.getMerchantDao2().load(merchant.id) == null) {
            MerchantHelper.saveMerchant(merchant)
        }
        val picker = ItemPickerDialog(view.context)
        picker.merchantId = merchant.id
        picker.wineId = holder.wine?.id
        picker.show()
    }
}
