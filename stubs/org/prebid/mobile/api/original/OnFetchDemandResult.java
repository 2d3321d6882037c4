// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): the receiver of a demand fetch made through the original API.
package org.prebid.mobile.api.original;

public interface OnFetchDemandResult {
}
