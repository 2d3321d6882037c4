/*
 * Click listener that hands one mixed-case entry's vintage, price id, case, shared view and
 * tracking data to the fragment's showMixedCaseAddDialog. The label, bottle and second-bottle
 * listeners reuse it and differ only in the image they pass. Everything is fixed at construction
 * except the price, which is read from the entry's item on each click.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.util.ArrayList;

import app.analytics.AnalyticsTracker;

/**
 * Opens the wine page of one mixed-case entry at the entry's price, tracked as "Open wine" with
 * the event and extra arguments the case screen was opened with.
 */
public class OpenWineClickListener implements View.OnClickListener {
    public final MixedCaseFragment fragment;
    public final VintageBackend vintage;
    public final MixedContent mixedContent;
    public final MixedCase mixedCase;
    /**
     * Null when the listener is built with the constructor that takes no image.
     */
    public final ImageView sharedView;
    public final String source;
    public final AnalyticsTracker.AnalyticsEvent trackingEventAction;
    public final ArrayList<Serializable> extraTrackingArgs;

    public OpenWineClickListener(MixedCaseFragment fragment, VintageBackend vintage, MixedContent mixedContent, MixedCase mixedCase, String source, AnalyticsTracker.AnalyticsEvent trackingEventAction, ArrayList<Serializable> extraTrackingArgs) {
        // Without an image there is no shared element for the transition.
        this(fragment, vintage, mixedContent, mixedCase, null, source, trackingEventAction, extraTrackingArgs);
    }

    /** [sharedView], when given, moves into the wine page as the shared element. */
    public OpenWineClickListener(MixedCaseFragment fragment, VintageBackend vintage, MixedContent mixedContent, MixedCase mixedCase, ImageView sharedView, String source, AnalyticsTracker.AnalyticsEvent trackingEventAction, ArrayList<Serializable> extraTrackingArgs) {
        this.fragment = fragment;
        this.vintage = vintage;
        this.mixedContent = mixedContent;
        this.mixedCase = mixedCase;
        this.sharedView = sharedView;
        this.source = source;
        this.trackingEventAction = trackingEventAction;
        this.extraTrackingArgs = extraTrackingArgs;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment has no activity to open a dialog from, so the tap is dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // An item with no price passes null as the price id instead of failing on the dereference;
        // e.g. a price with id 42 passes 42.
        Long priceId = mixedContent.item.price == null ? null : mixedContent.item.price.id;
        fragment.showMixedCaseAddDialog(vintage, priceId, mixedCase, sharedView, source, trackingEventAction, extraTrackingArgs);
    }
}
