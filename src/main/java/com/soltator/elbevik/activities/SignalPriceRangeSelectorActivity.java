/*
 * Lets the user pick a usual per-bottle price span on a two-thumb slider inside a bottom sheet,
 * which closes the activity when hidden. The slider spans the full price range from
 * PriceRangeHelper, and its thumbs start at that range's defaults, converted to slider positions
 * by NetworkUtils. The header text is built from the thumbs through getMinPriceValue and
 * getMaxPriceValue, which turn slider positions back into prices. Thumb 0 is the low end and thumb
 * 1 the high end.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;

import app.dispatch3.DispatchingHandler;

import androidx.core.content.ContextCompat;

import io.apptik.widget.MultiSlider;

import app.ui2.DispatchingClickListener;

import app.locale.LocaleManager;

import app.model.offer.PriceRangeHelper;

import utils.NetworkUtils;

public class SignalPriceRangeSelectorActivity extends BaseActivity {

    public TextView headerView; // Text view that displays the indicative price range.
    /**
     * May be null, in which case the slider bounds, thumbs and header keep their layout values.
     */
    public PriceRange priceRange;
    public MultiSlider priceSlider;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_price_range_selector);
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        BottomSheetBehavior bsb = BottomSheetBehavior.from(findViewById(R.id.container));
        bsb.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {}
        });

        headerView = findViewById(R.id.header);
        priceSlider = findViewById(R.id.price_range_seek_bar);
        priceRange = PriceRangeHelper.getPriceRange(false);

        if (priceRange != null) {
            float min = priceRange.defaults.minimum;
            float max = priceRange.defaults.maximum;

            priceSlider.setMin(priceRange.price_range.minimum, true, true);
            priceSlider.setMax(priceRange.price_range.maximum, true, true);
            // Each default price is mapped to a slider position and rounded to a whole value
            // before it is set on its thumb.
            priceSlider.getThumb(0).setValue(Math.round(NetworkUtils.priceToSlider(priceRange, min)));
            priceSlider.getThumb(1).setValue(Math.round(NetworkUtils.priceToSlider(priceRange, max)));
            // The header is formatted from the thumbs just set, not from the raw defaults, so it
            // shows the rounded positions converted back to prices.
            Object[] headerArgs = new Object[] {
                    NetworkUtils.formatPrice(Math.round(getMinPriceValue()), priceRange.currency, LocaleManager.getInstance().getLocale(), priceRange),
                    NetworkUtils.formatPrice(Math.round(getMaxPriceValue()), priceRange.currency, LocaleManager.getInstance().getLocale(), priceRange)
            };
            headerView.setText(getString(R.string.i_usually_spend_x_to_y_per_bottle, headerArgs));
        }

        priceSlider.setOnThumbValueChangeListener(new DispatchingHandler(this, 14));

        findViewById(R.id.done).setOnClickListener(new DispatchingClickListener(this, 28));
    }

    public final float getMinPriceValue() {
        // Converts thumb 0's current position back to a price using the same priceRange that
        // placed it; getMaxPriceValue does the same for thumb 1.
        return NetworkUtils.sliderToPrice(priceRange, priceSlider.getThumb(0).getValue());
    }

    public final float getMaxPriceValue() {
        return NetworkUtils.sliderToPrice(priceRange, priceSlider.getThumb(1).getValue());
    }
}
