/*
 * Builds the list for choosing a report reason from two sections, added in order. The first is a
 * title holding the localized "why are you reporting this" string, read from the first activity.
 * The second is a UgcReportTypeAdapter built from the given list and the second activity.
 */
package adapters;

import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;

import checkout.TitleItem;

import java.util.List;

import app.market.bands.UgcReportTypeAdapter;

public final class UgcReportAdapter extends ListBindAdapter {

    public interface ReportOptions {
    }

    public UgcReportAdapter(UGCReportTypeWithBottomSheetBehaviour uGCReportTypeWithBottomSheetBehaviour, List list, UGCReportTypeWithBottomSheetBehaviour uGCReportTypeWithBottomSheetBehaviour2) {
        addSection(new TitleItem(this, uGCReportTypeWithBottomSheetBehaviour.getString(R.string.why_are_you_reporting_this), null));
        addSection(new UgcReportTypeAdapter(this, list, uGCReportTypeWithBottomSheetBehaviour2));
    }
}
