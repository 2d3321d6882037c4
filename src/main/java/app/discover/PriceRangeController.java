package app.discover;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import app.events.CheckoutUtils;
import app.model.offer.PriceRangeHelper;
import com.soltator.restmanager.vivinomodels.Range;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pricerange.PriceRangeSliderController;

/**
 * The price slider of the explore results header: shows the search's price range and reports each
 * moved bound to the listener.
 */
public final class PriceRangeController {

    public interface Listener {
        void onMaxPriceChanged(float maxPrice);

        void onMinPriceChanged(float minPrice);
    }

    public Listener listener;
    private final PriceRangeSliderController slider;
    private WineExplorerSearch search;

    public PriceRangeController(View itemView) {
        this.slider = new PriceRangeSliderController(itemView);
    }

    /** Places the thumbs on the search's range, or on the default range when it has none. */
    public void bind(WineExplorerSearch search) {
        Range selected = null;
        if (search.getPrice_range_minimum() != null && search.getPrice_range_maximum() != null) {
            selected = new Range();
            selected.minimum = Math.round(search.getPrice_range_minimum());
            selected.maximum = Math.round(search.getPrice_range_maximum());
        }
        slider.setup(selected);
        if (slider.priceRange == null) {
            // No range saved yet: it is requested, and the slider binds again once it has loaded.
            this.search = search;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                PriceRangeHelper.getPriceRange(true);
            }
            return;
        }
        // Thumb 0 is the minimum, thumb 1 the maximum; the labels follow either one.
        slider.slider.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> {
            slider.updateLabels();
            if (listener == null) {
                return;
            }
            if (thumbIndex == 0) {
                listener.onMinPriceChanged(slider.getMinPrice());
            } else {
                listener.onMaxPriceChanged(slider.getMaxPrice());
            }
        });
    }

    /** Posted by LoadPriceRangeWorker once the price range has loaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckoutUtils event) {
        EventBus.getDefault().unregister(this);
        bind(search);
    }
}