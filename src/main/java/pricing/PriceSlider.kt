package pricing

import com.soltator.restmanager.vivinomodels.PriceRange
import utils.NetworkUtils
import java.util.Currency
import java.util.Locale

/**
 * Price labels and slider positions for a loaded price range. The slider is square-root scaled
 * (see NetworkUtils), so these only convert between slider units and prices.
 */
fun formatPrice(amount: Number, currency: Currency?, locale: Locale, range: PriceRange?): String =
    NetworkUtils.formatPrice(amount.toDouble(), currency?.currencyCode, locale, range)

fun formatPrice(amount: Number, currencyCode: String?, locale: Locale, range: PriceRange?): String =
    NetworkUtils.formatPrice(amount.toDouble(), currencyCode, locale, range)

/** The slider position of a price; prices outside the range sit at its ends. */
fun PriceRange.toSliderValue(price: Float): Float = NetworkUtils.priceToSlider(this, price)

fun PriceRange.fromSliderValue(value: Float): Float = NetworkUtils.sliderToPrice(this, value)

/** For MultiSlider thumbs, whose values are whole slider units. */
object PriceScale {

    /** Without a price range the thumb value is taken as the price. */
    @JvmStatic
    fun toPrice(range: PriceRange?, sliderValue: Int): Float =
        if (range?.price_range == null) sliderValue.toFloat() else NetworkUtils.sliderToPrice(range, sliderValue.toFloat())

    @JvmStatic
    fun formatPrice(amount: Long, currencyCode: String?, locale: Locale, range: PriceRange?): String =
        NetworkUtils.formatPrice(amount.toDouble(), currencyCode, locale, range)
}
