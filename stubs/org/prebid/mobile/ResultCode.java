// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile;

public enum ResultCode {
    SUCCESS,
    NO_BIDS
}
