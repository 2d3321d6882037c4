/*
 * Lets the user pick the price span they usually spend on a bottle, using a two-thumb range slider
 * in a bottom sheet. onCreateView reads the current price range from PriceRangeHelper and restores
 * the stored preference from the key-value store, or falls back to the range's defaults. It then
 * widens the slider bounds to fit that preference and sets the thumbs and the title. Both
 * listeners receive this fragment, and updateTitle can be called again to reformat the heading for
 * new limits.
 */
package com.soltator.dialogfragments.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.api.KeyValueStore
import app.extensions.setVisibleAnimated
import app.helpers2.MiscUtils
import app.locale.LocaleManager
import app.model.offer.PriceRangeHelper
import app.premium.LessLikeThisClickListener
import app.premium.PriceSliderChangeListener
import utils.NetworkUtils
import com.soltator.restmanager.vivinomodels.PriceRange
import com.soltator.restmanager.vivinomodels.Range
import com.soltator.restmanager.vivinomodels.UserPricePreferenceBackend
import com.soltator.views.R
import com.soltator.views.databinding.PriceSliderBottomSheetBinding
import java.util.Currency
import javax.inject.Inject

class PriceSliderBottomSheetDialogFragment : Hilt_PriceSliderBottomSheetDialogFragment() {
    private lateinit var binding: PriceSliderBottomSheetBinding
    /**
     * Set from the IsPremiumKey argument, and false when that argument is absent. It controls
     * whether the close button and the premium label are visible.
     */
    var isPremium: Boolean = false
    /**
     * Starts empty. It is replaced only when a price preference is resolved, and then holds that
     * preference's truncated limits and the helper range's currency.
     */
    var priceRange = PriceRange()

    @Inject
    lateinit var keyValueStore: KeyValueStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets a touch outside the sheet cancel it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PriceSliderBottomSheetBinding.inflate(inflater)
        isPremium = arguments?.getBoolean("IsPremiumKey") ?: false
        val priceRange = PriceRangeHelper.getPriceRange(false)
        if (priceRange != null) {
            val currency: String = priceRange.currency.currencyCode
            var userPricePreferenceBackend: UserPricePreferenceBackend? = null
            // The stored value is JSON parsed into UserPricePreferenceBackend. When the key is
            // missing, the preference stays null.
            keyValueStore.getString("pref_uwpp_price_pref", null)?.let { json ->
                userPricePreferenceBackend =
                    MiscUtils.fromJson(UserPricePreferenceBackend::class.java, json) as UserPricePreferenceBackend?
            }
            // A stored preference in another currency is discarded. For example, a EUR preference
            // is dropped while the range is in USD, and the helper's default minimum and maximum
            // in the current currency are used instead.
            if (userPricePreferenceBackend == null || userPricePreferenceBackend!!.currency != currency) {
                val newPriceRange = PriceRangeHelper.getPriceRange(false)
                userPricePreferenceBackend = if (newPriceRange != null) {
                    UserPricePreferenceBackend().apply {
                        this.currency = newPriceRange.currency.currencyCode
                        val defaultPrices = newPriceRange.defaults
                        lowerLimit = defaultPrices.minimum.toFloat()
                        upperLimit = defaultPrices.maximum.toFloat()
                    }
                } else {
                    null
                }
            }

            binding.rangeSlider.apply {
                valueFrom = priceRange.price_range.minimum.toFloat()
                valueTo = priceRange.price_range.maximum.toFloat()
            }

            // Bounds grow to hold the preference. With a range of 5 to 100 and a preference of 2.7
            // to 150, the minimum becomes 2 and the maximum 150, because toInt truncates. The new
            // bounds are written into the range object the helper returned.
            userPricePreferenceBackend?.let { priceBackend ->
                if (priceBackend.lowerLimit < priceRange.price_range.minimum) {
                    priceRange.price_range.minimum =priceBackend.lowerLimit.toInt()
                    binding.rangeSlider.valueFrom = priceRange.price_range.minimum.toFloat()
                }
                if (priceBackend.upperLimit > priceRange.price_range.maximum) {
                    priceRange.price_range.maximum =priceBackend.upperLimit.toInt()
                    binding.rangeSlider.valueTo = priceRange.price_range.maximum.toFloat()
                }

                binding.rangeSlider.setValues(
                    NetworkUtils.toSliderValue(priceRange, priceBackend.lowerLimit),
                    NetworkUtils.toSliderValue(priceRange, priceBackend.upperLimit),
                )
                updateTitle(priceBackend.lowerLimit, priceBackend.upperLimit, priceRange)
                this.priceRange = PriceRange().apply {
                    this.price_range = Range().apply {
                        minimum = priceBackend.lowerLimit.toInt()
                        maximum = priceBackend.upperLimit.toInt()
                    }
                    this.currency = priceRange.currency
                }
            }
        } else {
            // This only dismisses the sheet; the listener and visibility setup below still runs.
            dismiss()
        }
        // This priceRange is the local value from the helper, not the field, and it is null when
        // the helper returned none.
        binding.rangeSlider.addOnChangeListener(PriceSliderChangeListener(this, priceRange, 0))
        binding.btnCta.setOnClickListener(LessLikeThisClickListener(this))
        binding.closeButton.setOnClickListener { dismiss() }
        binding.closeButton.setVisibleAnimated(isPremium)
        binding.tvPremium.setVisibleAnimated(isPremium)
        return binding.root
    }

    /**
     * Both limits are truncated to whole numbers before formatting, so 12.9 shows as 12. A null
     * range passes a null currency code to formatPrice.
     */
    fun updateTitle(minimum: Float, maximum: Float, priceRange: PriceRange?) {
        binding.tvTitle.text = String.format(
            getString(R.string.usually_spend_on_bottles),
            NetworkUtils.formatPrice(
                minimum.toInt().toDouble(),
                priceRange?.currency?.currencyCode,
                LocaleManager.getInstance().getLocale(),
                priceRange
            ),
            NetworkUtils.formatPrice(
                maximum.toInt().toDouble(),
                priceRange?.currency?.currencyCode,
                LocaleManager.getInstance().getLocale(),
                priceRange
            )
        )
    }
}
