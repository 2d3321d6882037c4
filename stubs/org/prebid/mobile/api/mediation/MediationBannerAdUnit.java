// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): a banner ad unit mediated through AdMob.
package org.prebid.mobile.api.mediation;

import org.prebid.mobile.rendering.bidding.loader.BidLoader;
import org.prebid.mobile.rendering.utils.broadcast.ScreenStateReceiver;

public class MediationBannerAdUnit {
    /** Whether the screen is on. */
    public ScreenStateReceiver c;
    /** Loads the bids. */
    public BidLoader f;
}
