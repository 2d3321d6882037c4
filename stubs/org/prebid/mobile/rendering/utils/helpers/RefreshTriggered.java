// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): told when an ad refresh is due.
package org.prebid.mobile.rendering.utils.helpers;

public interface RefreshTriggered {
}
