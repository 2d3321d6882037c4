// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.rendering.listeners;

/** Told when the advertising id fetch ends or is cancelled. */
public interface AdIdFetchListener {
    void a();
}
