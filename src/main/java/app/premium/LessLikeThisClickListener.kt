/*
 * Handles a tap on the price slider sheet's less-like-this action. It turns the chosen price range
 * into a price signal, queues that signal for background sending, shows a thank-you banner and
 * closes the sheet. The range object it reads is the one PriceSliderChangeListener writes as the
 * thumbs move.
 */
package app.premium

import android.view.View
import app.defaults.UserHelper
import app.di2.DebouncedClickListener
import app.model.offer.PriceRangeHelper
import com.soltator.dialogfragments.premium.PriceSliderBottomSheetDialogFragment
import com.soltator.jsonModels.SignalInput
import com.soltator.jsonModels.SignalType
import com.soltator.views.R
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import com.soltator.workers.SendSignalWorker

internal class LessLikeThisClickListener(
    private val fragment: PriceSliderBottomSheetDialogFragment
) : DebouncedClickListener() {

    override fun onSingleClick(view: View) {
        val priceRange = fragment.priceRange
        // Without an attached activity nothing happens: no signal, no banner and no dismissal.
        if (fragment.activity != null) {

            PriceRangeHelper.normalize(priceRange)

            val payload = HashMap<String, Any>()
            val currency = priceRange.currency
            // When the range has no currency, the currency key is left out of the payload entirely
            // rather than sent as null.
            if (currency != null) {
                payload.put("currency_code", currency)
            }
            payload.put("lower_limit", priceRange.price_range.minimum)
            payload.put("upper_limit", priceRange.price_range.maximum)
            // The user id is null when no current user is loaded, and it is passed through as is.
            val signalInput = SignalInput(
                SignalType.Name.UWP_WINE_PRICE,
                UserHelper.loadCurrentUser()?.id,
                payload
            )
            if (fragment.context != null) {
                SendSignalWorker.Enqueuer.enqueueSignal(
                    fragment.context!!,
                    signalInput
                )
            }
            val message: String = fragment.getString(R.string.thanks_well_show_less_like_this)
            CustomGenericBannerDialog(
                fragment.requireActivity(),
                message,
                if(fragment.isPremium) CustomGenericBannerDialog.BannerLevel.PREMIUM
                else CustomGenericBannerDialog.BannerLevel.SUCCESS
            ).show()

            fragment.dismiss()
        }
    }
}
