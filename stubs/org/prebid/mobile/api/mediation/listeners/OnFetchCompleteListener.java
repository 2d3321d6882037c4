// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served).
package org.prebid.mobile.api.mediation.listeners;

import org.prebid.mobile.api.data.FetchDemandResult;

/** Told the result of a mediation demand fetch; implementers override one of the two names. */
public interface OnFetchCompleteListener {
    default void onComplete(FetchDemandResult result) {
        a(result);
    }

    /** The short name under which part of the code implements onComplete. */
    default void a(FetchDemandResult result) {
    }
}
