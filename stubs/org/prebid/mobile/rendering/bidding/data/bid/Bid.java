// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): one bid.
package org.prebid.mobile.rendering.bidding.data.bid;

import java.util.HashMap;

public class Bid {
    private final Prebid prebid;
    /** The targeting keywords of the bid. */
    public final HashMap<String, String> h = new HashMap<>();

    public Bid(Prebid prebid) {
        this.prebid = prebid;
    }

    /** The Prebid extension of the bid. */
    public Prebid a() {
        return prebid;
    }
}
