// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.api.rendering.pluginrenderer;

import android.content.Context;
import android.view.View;

import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

/** Makes the view that shows a bid. */
public interface PrebidMobilePluginRenderer {
    View a(Context context, Object displayListener, Object videoListener, AdUnitConfiguration configuration, BidResponse bidResponse);
}
