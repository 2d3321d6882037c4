// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the Prebid extension of a bid.
package org.prebid.mobile.rendering.bidding.data.bid;

public class Prebid {
    /** The impression id. */
    public String d;
}
