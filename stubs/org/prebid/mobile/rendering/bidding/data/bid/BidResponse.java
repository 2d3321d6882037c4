// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a bid server response.
package org.prebid.mobile.rendering.bidding.data.bid;

public class BidResponse {
    private final String id;
    private final Bid winningBid;
    /** The raw response text. */
    public final String g;

    public BidResponse(String id, Bid winningBid, String rawResponse) {
        this.id = id;
        this.winningBid = winningBid;
        this.g = rawResponse;
    }

    /** The response id. */
    public String a() {
        return id;
    }

    /** The winning bid, or null. */
    public Bid b() {
        return winningBid;
    }
}
