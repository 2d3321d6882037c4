/*
 * Builds the taste filter's view in code: for each StructureType, in declaration order, it adds a
 * title, a slider spanning 0 to 100 and a row with the two end labels, stacked vertically inside a
 * ScrollView. Each slider is paired with its type in a StructureRow kept in rows. When the host
 * supplies a search, a WineExplorerSliderListener built from that row and the search is attached.
 * Without callbacks or a search the sliders are still shown, but they have no listener.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.views.StructureGraphMultiSlider;

import java.util.ArrayList;
import java.util.List;

/**
 * The taste tab of the filter screen: one two-thumb slider per taste structure. Moving a slider
 * narrows the shared search to that range (WineExplorerSliderListener); both thumbs at the ends
 * clear it.
 */
public class TasteFragment extends FilterTypeFragment {

    /** The structures in the order of the filter's fields. */
    public enum StructureType {
        INTENSITY(StructureDimension.INTENSITY),
        TANNIN(StructureDimension.TANNIN),
        SWEETNESS(StructureDimension.SWEETNESS),
        ACIDITY(StructureDimension.ACIDITY),
        FIZZINESS(StructureDimension.FIZZINESS);

        public final StructureDimension dimension;

        StructureType(StructureDimension dimension) {
            this.dimension = dimension;
        }
    }

    /** One structure with its slider. */
    public static final class StructureRow {
        public final StructureType structureType;
        public final StructureGraphMultiSlider slider;

        public StructureRow(StructureType structureType, StructureGraphMultiSlider slider) {
            this.structureType = structureType;
            this.slider = slider;
        }
    }

    /**
     * Filled by onCreateView with one entry per StructureType; each slider's listener holds its
     * own row.
     */
    public final List<StructureRow> rows = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp converted to pixels and truncated. At density 2.0 this is 32px, used for the
        // content padding and for the gap below each structure.
        int padding = (int) (16 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        WineExplorerSearch search = callbacks != null ? callbacks.getWineExplorerSearch() : null;
        // onCreateView can run again on the same fragment instance when its view is recreated, so
        // the rows of the earlier view are dropped rather than appended to.
        rows.clear();
        for (StructureType type : StructureType.values()) {
            TextView title = new TextView(context);
            title.setText(type.dimension.getTitleStringResourceId());
            content.addView(title);

            StructureGraphMultiSlider slider = new StructureGraphMultiSlider(context, null);
            slider.setMax(100, true, true);
            slider.setMin(0, true, true);
            // Thumb 0 at the minimum and thumb 1 at the maximum cover the full range, the state
            // the class treats as no filter.
            slider.getThumb(0).setValue(0);
            slider.getThumb(1).setValue(100);
            StructureRow row = new StructureRow(type, slider);
            rows.add(row);
            // Without a search the slider gets no listener, so moving it changes nothing.
            if (search != null) {
                slider.setOnThumbValueChangeListener(new WineExplorerSliderListener(row, search));
            }
            // Full width at a fixed 48dp height, e.g. 96px at density 2.0.
            content.addView(slider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

            LinearLayout ends = new LinearLayout(context);
            ends.setOrientation(LinearLayout.HORIZONTAL);
            TextView low = new TextView(context);
            low.setText(type.dimension.getStringResourceId1());
            // Both end labels have zero width and weight 1, so each takes half the row; the high
            // label is aligned to the end of its half.
            ends.addView(low, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView high = new TextView(context);
            high.setText(type.dimension.getStringResourceId2());
            high.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            ends.addView(high, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout.LayoutParams endsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            endsParams.bottomMargin = padding;
            content.addView(ends, endsParams);
        }

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        return scrollView;
    }
}
