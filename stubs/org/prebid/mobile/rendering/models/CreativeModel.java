// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the data of one creative.
package org.prebid.mobile.rendering.models;

import java.util.ArrayList;
import java.util.HashMap;

import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.networking.tracking.TrackingManager;
import org.prebid.mobile.rendering.video.OmEventTracker;

public class CreativeModel {
    private final TrackingManager trackingManager;
    public final OmEventTracker omEventTracker;
    public AdUnitConfiguration a;
    /** Width. */
    public int b;
    /** Height. */
    public int c;
    /** The HTML markup. */
    public String d;
    /** The tracking URLs of each event. */
    public final HashMap<TrackingEvent.Events, ArrayList<String>> e = new HashMap<>();
    /** Whether the creative needs an HTML wrapper. */
    public boolean i;
    /** The click-through URL. */
    public String j;
    /** Whether the creative has a companion. */
    public boolean k;

    public CreativeModel(TrackingManager trackingManager, OmEventTracker omEventTracker, AdUnitConfiguration configuration) {
        this.trackingManager = trackingManager;
        this.omEventTracker = omEventTracker;
        this.a = configuration;
    }

    /** Fires the tracking URLs registered for the event. */
    public void a(TrackingEvent.Events event) {
        ArrayList<String> urls = e.get(event);
        if (urls != null) {
            trackingManager.a(urls);
        }
    }
}
