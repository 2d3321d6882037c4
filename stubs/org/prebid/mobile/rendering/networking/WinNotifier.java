// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): notifies bidders of a win.
package org.prebid.mobile.rendering.networking;

public class WinNotifier {
    /** Told when the win notices were sent. */
    public interface WinNotifierListener {
        void a();
    }
}
