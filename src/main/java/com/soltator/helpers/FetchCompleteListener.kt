/*
 * Continues an ad request once Prebid demand fetching has finished.
 */
package com.soltator.helpers

import android.content.Context
import com.google.android.gms.ads.AdRequest
import org.prebid.mobile.api.data.FetchDemandResult
import org.prebid.mobile.api.mediation.listeners.OnFetchCompleteListener

class FetchCompleteListener(private val owner: AdDemandController, private val context: Context, private val adUnitId: String?, private val callback: AdDemandController.AdDemandCallback?, private val adRequest: com.google.android.gms.ads.AdRequest) : OnFetchCompleteListener {
    override fun a(result: FetchDemandResult?) {
        // Only SUCCESS passes the prepared AdRequest on. Any other result, including null, still
        // requests an ad, but with a null request.
        if (FetchDemandResult.SUCCESS == result) {
            owner.requestAd(
                    context, adUnitId, callback, adRequest
            )
        } else {
            owner.requestAd(context, adUnitId, callback, null)
        }
    }

}
