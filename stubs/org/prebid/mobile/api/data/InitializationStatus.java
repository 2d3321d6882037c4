// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the outcome of SDK initialization.
package org.prebid.mobile.api.data;

public enum InitializationStatus {
    SUCCEEDED,
    SERVER_STATUS_WARNING,
    FAILED;

    /** The description that goes with the status, written by whoever reports it. */
    public String b;
}
