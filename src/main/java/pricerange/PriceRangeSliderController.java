package pricerange;

import android.view.View;
import android.widget.TextView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import app.locale.LocaleManager;
import app.model.offer.PriceRangeHelper;
import io.apptik.widget.MultiSlider;
import utils.NetworkUtils;

/**
 * The two-thumb price slider of a price-range question, with the min and max labels under it.
 * The slider works in slider units; prices are converted through the loaded price range.
 */
public final class PriceRangeSliderController {
    public final MultiSlider slider;
    private final TextView minLabel;
    private final TextView maxLabel;
    /** The backend price range the slider maps onto; null until {@link #setup} found one. */
    public PriceRange priceRange;

    public PriceRangeSliderController(View root) {
        this.slider = root.findViewById(R.id.price_range_seek_bar);
        this.minLabel = root.findViewById(R.id.price_range_min_value);
        this.maxLabel = root.findViewById(R.id.price_range_max_value);
    }

    /**
     * Places the thumbs on the given range, or on the backend's default range when null, and
     * keeps the labels in step with the thumbs. Without a loaded price range nothing is set.
     */
    public void setup(Range selected) {
        priceRange = PriceRangeHelper.getPriceRange(false);
        if (priceRange == null || priceRange.price_range == null) {
            return;
        }
        Range start = selected != null ? selected : priceRange.defaults;
        slider.setMin(Math.round(parse(priceRange.price_range.minimum)), true, true);
        slider.setMax(Math.round(parse(priceRange.price_range.maximum)), true, true);
        if (start != null) {
            slider.getThumb(0).setValue(Math.round(NetworkUtils.priceToSlider(priceRange, parse(start.minimum))));
            slider.getThumb(1).setValue(Math.round(NetworkUtils.priceToSlider(priceRange, parse(start.maximum))));
        }
        updateLabels();
        slider.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> updateLabels());
    }

    public float getMinPrice() {
        return NetworkUtils.sliderToPrice(priceRange, slider.getThumb(0).getValue());
    }

    public float getMaxPrice() {
        return NetworkUtils.sliderToPrice(priceRange, slider.getThumb(1).getValue());
    }

    /** Range bounds are whole amounts in the range's currency. */
    private static float parse(int value) {
        return value;
    }

    public void updateLabels() {
        String currencyCode = priceRange.currency == null ? null : priceRange.currency.getCurrencyCode();
        minLabel.setText(NetworkUtils.formatPrice(Math.round(getMinPrice()), currencyCode, LocaleManager.getInstance().getLocale(), priceRange));
        maxLabel.setText(NetworkUtils.formatPrice(Math.round(getMaxPrice()), currencyCode, LocaleManager.getInstance().getLocale(), priceRange));
    }
}
