/*
 * Click listener that toggles the fragment's bottom sheet between collapsed and expanded. It reads
 * the fragment's behavior at click time, so a sheet set up after construction is still found.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.util.ArrayList;

import app.analytics.AnalyticsTracker;

/** A tap on the entry's bottom sheet: a collapsed sheet expands, any other state collapses. */
public final class BottomSheetClickListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;

    public BottomSheetClickListener(MixedCaseFragment fragment, VintageBackend vintage, MixedContent mixedContent, MixedCase mixedCase, String source, AnalyticsTracker.AnalyticsEvent trackingEventAction, ArrayList<Serializable> extraTrackingArgs) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null behavior means the fragment has no sheet yet, and the tap does nothing.
        BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
        if (behavior == null) {
            return;
        }
        // Only STATE_COLLAPSED leads to expanding; every other state, including dragging or
        // settling, asks for collapse.
        behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
                ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
    }
}
