// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): an outstream video ad view.
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public VideoView(Context context) {
        super(context);
    }

    /** Click on the watch-again control: shows the view again. */
    public static void d(VideoView videoView) {
        videoView.setVisibility(VISIBLE);
    }
}
