// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.rendering.interstitial;

/** Told about the controls of an ad dialog. */
public interface DialogEventListener {
    void onEvent(EventType eventType);

    enum EventType {
        MUTE,
        UNMUTE
    }
}
