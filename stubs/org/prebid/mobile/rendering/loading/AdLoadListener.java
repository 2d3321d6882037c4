// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the receiver of loaded creatives.
package org.prebid.mobile.rendering.loading;

public interface AdLoadListener {
}
