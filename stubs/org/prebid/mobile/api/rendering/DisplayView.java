// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a view that shows a bid through a plugin renderer.
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.prebid.mobile.configuration.AdUnitConfiguration;

public class DisplayView extends FrameLayout {
    /** The view the renderer made. */
    public View b;
    /** The unit's configuration. */
    public final AdUnitConfiguration c = new AdUnitConfiguration();
    /** The listener handed to the renderer for display events. */
    public Object d;
    /** The listener handed to the renderer for video events. */
    public Object e;

    public DisplayView(Context context) {
        super(context);
    }
}
