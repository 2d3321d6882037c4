// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a creative on screen.
package org.prebid.mobile.rendering.models;

import android.view.View;

public abstract class AbstractCreative {
    /** The creative's data and trackers. */
    public final CreativeModel c;
    /** The view that shows it. */
    public View h;

    protected AbstractCreative(CreativeModel model) {
        this.c = model;
    }
}
