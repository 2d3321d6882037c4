// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): makes creative models from bids.
package org.prebid.mobile.rendering.models;

import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.loading.AdLoadListener;

public class CreativeModelMakerBids {
    public final AdLoadListener a;
    public AdUnitConfiguration c;

    public CreativeModelMakerBids(AdLoadListener listener) {
        this.a = listener;
    }
}
