// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): what a demand fetch found.
package org.prebid.mobile.api.data;

import org.prebid.mobile.ResultCode;

public final class BidInfo {
    public final ResultCode resultCode;
    /** The local cache id of the winning bid, null when there is none. */
    public String a;

    public BidInfo(ResultCode resultCode) {
        this.resultCode = resultCode;
    }
}
