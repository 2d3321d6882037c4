// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the registry of plugin renderers.
package org.prebid.mobile.api.rendering.pluginrenderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public final class PrebidMobilePluginRegister {
    /** The one registry. */
    public static final PrebidMobilePluginRegister b = new PrebidMobilePluginRegister();

    /** Renderers by bid response id; the stand-in SDK registers none. */
    private final Map<String, PrebidMobilePluginRenderer> renderers = new ConcurrentHashMap<>();

    private PrebidMobilePluginRegister() {
    }

    /** The renderer registered under the response's id, or null when there is none. */
    public PrebidMobilePluginRenderer a(BidResponse bidResponse) {
        String id = bidResponse.a();
        return id == null ? null : renderers.get(id);
    }
}
