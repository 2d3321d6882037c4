// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): forwards local broadcasts to a listener.
package org.prebid.mobile.rendering.utils.broadcast.local;

public class EventForwardingLocalBroadcastReceiver {
    public interface EventForwardingBroadcastListener {
        void onEvent(String action);
    }
}
