// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): checks one visibility condition on a view.
package org.prebid.mobile.rendering.utils.helpers;

import android.graphics.Rect;
import android.view.View;

import org.prebid.mobile.rendering.models.internal.VisibilityTrackerOption;
import org.prebid.mobile.rendering.utils.exposure.ViewExposureChecker;

public class VisibilityChecker {
    public final VisibilityTrackerOption a;
    public final ViewExposureChecker b = new ViewExposureChecker();
    /** The view's visible rectangle from the last check. */
    public final Rect c = new Rect();

    public VisibilityChecker(VisibilityTrackerOption option) {
        this.a = option;
    }

    /** Whether the view is shown with some part of it on screen. */
    public boolean a(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(c);
    }
}
