// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the outcome of a demand fetch.
package org.prebid.mobile.api.data;

public enum FetchDemandResult {
    SUCCESS,
    NO_BIDS
}
