// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile;

/** Told the result of a demand fetch. */
public interface OnCompleteListener {
    void d(ResultCode code);
}
