// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the original-API
// ad unit. The stand-in never fetches bids, so d stays null.
package org.prebid.mobile;

import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public abstract class AdUnit {
    /** The unit's configuration. */
    public AdUnitConfiguration a = new AdUnitConfiguration();
    /** The ad object (an AdManager request or a Bundle) that bid keywords are applied to. */
    public Object c;
    /** The last bid response, null until a bid arrives. */
    public BidResponse d;
}
