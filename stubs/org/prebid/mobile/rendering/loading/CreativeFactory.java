// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): builds a creative with a timeout.
package org.prebid.mobile.rendering.loading;

public class CreativeFactory {
    /** The listener told about failures (a Transaction.CreativeFactoryListener). */
    public Object d;
    public TimeoutState g = TimeoutState.PENDING;

    public CreativeFactory(Transaction.CreativeFactoryListener listener) {
        this.d = listener;
    }

    public enum TimeoutState {
        PENDING,
        RUNNING,
        FINISHED,
        EXPIRED
    }
}
