package app.ui;

import android.widget.ImageView;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.io.Serializable;
import java.util.ArrayList;

import app.analytics.AnalyticsTracker;

/** A tap on the entry's first bottle image: opens the wine page with the image as shared element. */
public final class BottleClickListener extends OpenWineClickListener {
    public BottleClickListener(MixedCaseFragment fragment, VintageBackend vintage, MixedContent mixedContent, MixedCase mixedCase, ImageView image, String source, AnalyticsTracker.AnalyticsEvent trackingEventAction, ArrayList<Serializable> extraTrackingArgs) {
        super(fragment, vintage, mixedContent, mixedCase, image, source, trackingEventAction, extraTrackingArgs);
    }
}
