// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): loads and refreshes bids. The stand-in has no bidder, so it never
// holds a bid.
package org.prebid.mobile.rendering.bidding.loader;

public final class BidLoader {
    /** Whether a bid is loaded and a refresh may follow; stays false in the stand-in. */
    public boolean b;

    /** Asked before each bid refresh; implementers override one of the two names. */
    public interface BidRefreshListener {
        default boolean canPerformRefresh() {
            return c();
        }

        /** The short name under which part of the code implements canPerformRefresh. */
        default boolean c() {
            return false;
        }
    }
}
