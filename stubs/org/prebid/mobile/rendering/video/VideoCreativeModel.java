// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the data of a video creative.
package org.prebid.mobile.rendering.video;

import java.util.ArrayList;
import java.util.HashMap;

import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.models.CreativeModel;
import org.prebid.mobile.rendering.networking.tracking.TrackingManager;
import org.prebid.mobile.rendering.video.vast.AdVerifications;

public class VideoCreativeModel extends CreativeModel {
    /** The tracking URLs of each video event. */
    public final HashMap<VideoAdEvent.Event, ArrayList<String>> l = new HashMap<>();
    /** The click-through URL. */
    public String m;
    /** Duration and skip offset in ms. */
    public long n;
    public long o;
    /** The media file URL. */
    public String p;
    public AdVerifications q;

    public VideoCreativeModel(TrackingManager trackingManager, OmEventTracker omEventTracker, AdUnitConfiguration configuration) {
        super(trackingManager, omEventTracker, configuration);
    }
}
