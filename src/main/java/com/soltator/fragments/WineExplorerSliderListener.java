/*
 * Turns a two-thumb taste slider's range into a filter on a wine search and announces the change.
 * On every thumb move it reads both thumbs, normalizes them, treats the full range as "no filter",
 * and stores the pair on the search field chosen by the taste structure's ordinal. It then posts a
 * SearchUpdatedEvent carrying the same search on the default EventBus.
 */
package com.soltator.fragments;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.helpers.ExploreApi;
import com.soltator.models.PairF;
import com.soltator.views.StructureGraphMultiSlider;

import io.apptik.widget.MultiSlider;

/**
 * Listener for taste sliders.
 */
public final class WineExplorerSliderListener implements MultiSlider.OnThumbValueChangeListener {

    // Taste aspect.
    public final TasteFragment.StructureRow tasteTarget;

    // WineExplorerSearch to change.
    public final WineExplorerSearch search;

    public WineExplorerSliderListener(TasteFragment.StructureRow withTasteTarget, WineExplorerSearch search) {
        tasteTarget = withTasteTarget;
        this.search = search;
    }


    @Override
    public final void onValueChanged(MultiSlider slider, MultiSlider.Thumb thumb, int thumbIndex, int value) {

        // Both thumbs are read, not just the moved one, so the stored pair always reflects the
        // whole current range.
        float initialValue = StructureGraphMultiSlider.normalizeValue(slider.getThumb(0).getValue());
        float finalValue = StructureGraphMultiSlider.normalizeValue(slider.getThumb(1).getValue());

        PairF pair = null;

        // Exact float comparison: only a normalized range of exactly 1.0 to 5.0 clears the filter.
        // For example, 2.0 to 5.0 produces the pair (2.0, 5.0).
        if (initialValue == 1.0f && finalValue == 5.0f) {
            // No filtering.
            pair = null;

        } else {
            pair = PairF.create(initialValue, finalValue);
        }

        // The ordinal of the taste structure picks the filter to update.
        switch (tasteTarget.structureType.ordinal()) {
            // Ordinal 2 (sweetness) is listed last. An ordinal outside 0 to 4 leaves the search
            // unchanged, but the event below is still posted.
            case 0:
                search.setIntensity(pair);
                break;
            case 1:
                search.setTannin(pair);
                break;
            case 3:
                search.setAcidity(pair);
                break;
            case 4:
                search.setFizziness(pair);
                break;
            case 2:
                search.setSweetness(pair);
                break;
        }

        // Posted on every move, even when the pair stored is the same as before.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreApi.SearchUpdatedEvent(search));

    }

    public final void b() {

    }
}
